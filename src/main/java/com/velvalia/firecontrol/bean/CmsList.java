/*
 * Holds one page of articles as a count and a list, read only through getters.
 */
package com.velvalia.firecontrol.bean;

import java.util.List;

/**
 * One page of fire-safety articles.
 */
public class CmsList {

    private int total;
    /**
     * Null, not empty, when nothing has set it.
     */
    private List<ValuesBean> values;

    public int getTotal() {
        return total;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public static class ValuesBean {

        private String articleId;
        private String articleTitle;
        private String articleCover;

        public String getArticleId() {
            return articleId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getArticleCover() {
            return articleCover;
        }
    }
}
