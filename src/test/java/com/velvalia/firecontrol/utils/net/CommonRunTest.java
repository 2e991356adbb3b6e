/*
 * Checks how CommonRun turns a JSON reply into Results<T>, where each anonymous Reader subclass
 * fixes T: a reply with no data, with object data, with array data and with string data.
 */
package com.velvalia.firecontrol.utils.net;

import com.lzy.okgo.model.Response;
import com.velvalia.firecontrol.bean.UserBean;
import com.welbevia.lib_base.bean.Results;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

/** How CommonRun reads a reply: code and message always, "data" of any JSON kind into T. */
@RunWith(RobolectricTestRunner.class)
public class CommonRunTest {

    /**
     * Reader opens convertResponse to the test and ignores the success callback.
     */
    static class Reader<T> extends CommonRun<T> {
        @Override
        public void onCommonS(T data, Response<Results<T>> response) {
        }

        Results<T> read(String json) throws Throwable {
            // A hand-built OkHttp response, status 200 with the JSON as its body, stands in for a
            // network reply; no request is sent.
            return convertResponse(new okhttp3.Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json)).build());
        }
    }

    @Test
    public void readsRepliesWithoutDataOrMessageAndWithArrayOrStringData() throws Throwable {
        // The trailing {} makes an anonymous subclass, whose generic superclass keeps the type
        // argument at runtime for CommonRun to read.
        Results<String> noData = new Reader<String>() {}.read("{\"code\":200,\"msg\":\"ok\"}");
        assertEquals(200, noData.getCode());
        assertEquals("ok", noData.getMsg());
        assertEquals("U1", new Reader<UserBean>() {}.read("{\"code\":200,\"data\":{\"userId\":\"U1\"}}").getData().getUserId());
        // An array in data fills a List of UserBean.
        List<UserBean> users = new Reader<List<UserBean>>() {}.read("{\"code\":200,\"msg\":\"\",\"data\":[{\"userId\":\"U1\"},{\"userId\":\"U2\"}]}").getData();
        assertEquals("U2", users.get(1).getUserId());
        assertEquals("R 1", new Reader<String>() {}.read("{\"code\":200,\"msg\":\"\",\"data\":\"R 1\"}").getData());
    }
}
