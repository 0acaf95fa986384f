/*
 * Gson target whose single key holds a JSON array of name and value pairs.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of GetDicItems for the camera list: one entry per camera with its name and stream URL.
 */
public class VideoListBean {
    private List<GetDicItemsResultBean> GetDicItemsResult;

    public List<GetDicItemsResultBean> getGetDicItemsResult() {
        return GetDicItemsResult;
    }

    public static class GetDicItemsResultBean {
        private String configName;
        /**
         * Either field stays null when its key is absent from an entry.
         */
        private String configValue;

        public String getConfigName() {
            return configName;
        }

        public String getConfigValue() {
            return configValue;
        }
    }
}
