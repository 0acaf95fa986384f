/*
 * Gson target for the GetTicketNumForChannel reply, wrapping a single ranked list.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of GetTicketNumForChannel: tickets sold per sales channel, in ranking order.
 */
public class GetTicketNum {
    private GetTicketNumForChannel GetTicketNumForChannelResult;

    public GetTicketNumForChannel getGetTicketNumForChannelResult() {
        return GetTicketNumForChannelResult;
    }

    public static class GetTicketNumForChannel {
        /**
         * Gson keeps the reply's order, so the ranking is the server's; nothing here sorts it.
         */
        private List<RankBean> rank;

        public List<RankBean> getRank() {
            return rank;
        }

        /** One channel: its name and the number of tickets it sold. */
        public static class RankBean {
            private String name;
            /**
             * A string even though it is a count; Gson accepts a JSON number for it too.
             */
            private String num;

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
