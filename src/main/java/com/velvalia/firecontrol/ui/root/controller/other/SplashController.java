package com.velvalia.firecontrol.ui.root.controller.other;

import android.os.Bundle;

import com.velvalia.firecontrol.R;
import com.velvalia.firecontrol.app.App;
import com.velvalia.firecontrol.base.BaseController;
import com.velvalia.firecontrol.ui.root.controller.login.LoginController;
import com.velvalia.firecontrol.utils.$Tool;

/**
 * Start screen that waits briefly, then replaces itself with the main or login screen.
 */
public class SplashController extends BaseController{

    @Override
    protected void initData(Bundle savedInstanceState) {
        doWork();
    }

    private void doWork() {
        start();
    }

    private Runnable jump;

    public void start(){
        // go to the main screen when a user id is stored, otherwise to login
        App.handler.postDelayed(jump = () -> {
            if ($Tool.checkNoNull("uid")){
                // startWithPop removes the splash, so back does not return to it.
                startWithPop(new MainController());
            }else {
                startWithPop(new LoginController());
            }
        },1*1000);
    }

    @Override
    public void onDestroyView() {
        // A splash left within the delay goes nowhere.
        App.handler.removeCallbacks(jump);
        super.onDestroyView();
    }

    @Override
    public Object getLayout() {
        return R.layout.controller_splash;
    }
}
