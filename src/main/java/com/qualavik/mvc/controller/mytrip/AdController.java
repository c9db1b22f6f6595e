/*
 * Fetches ads for three positions, DPCXAD, SY and TJXC, with one GET each against the same ad
 * endpoint. The methods differ only in the position query value and in the event interface their
 * result reaches. notifyEvent receives SUCCESS with the raw JSON body, or SERVER_ERROR with the
 * Volley error message. None of the methods parse the reply. Ad and its nested DataBean and
 * DatasBean describe a reply shape: result, then data.datas, a list of entries with id, name,
 * position, image path and link.
 */
package com.qualavik.mvc.controller.mytrip;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.List;

public class AdController extends BaseBizModule {
    private AdController() {
    }

    private static AdController sInstance = new AdController();

    public static AdController getInstance() {
        return sInstance;
    }

    /**
     * 广告位 DPCXAD
     */
    public void getDPCXAD() {
        // These ad URLs use https, like the other controllers.
        String url = "https://app.railtrip.example/api/ad?position=DPCXAD";
        // The raw body goes to EventAdDPCXAD listeners; mapping it onto Ad is left to the
        // receiver.
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventAdDPCXAD.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventAdDPCXAD.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    /**
     * EventAdDPCXAD and EventAdTJXC declare the same getAdResult signature. A class implementing
     * both therefore has one method for both positions and cannot tell from the call which
     * position answered.
     */
    public interface EventAdDPCXAD extends Event {
        void getAdResult(ErrorCode errorCode, String response);
    }

    /**
     * 广告位 SY
     */
    public void getAdSY() {
        // This differs from getDPCXAD only in position=SY and in the event interface notified.
        String url = "https://app.railtrip.example/api/ad?position=SY";
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventAdSY.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventAdSY.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventAdSY extends Event {
        /**
         * The callback method has the same name as its interface, EventAdSY, unlike the
         * getAdResult of the other two interfaces.
         */
        void EventAdSY(ErrorCode errorCode, String response);
    }

    /**
     * 广告位 TJXC
     */
    public void getAdTJXC() {
        // This differs from getDPCXAD only in position=TJXC and in the event interface notified.
        String url = "https://app.railtrip.example/api/ad?position=TJXC";
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventAdTJXC.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventAdTJXC.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventAdTJXC extends Event {
        void getAdResult(ErrorCode errorCode, String response);
    }

    /**
     * Ad is an inner, non-static class, so creating one directly needs an enclosing AdController
     * instance. The same holds for DataBean inside Ad and DatasBean inside DataBean.
     */
    public class Ad {

        private String result;
        private DataBean data;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {

            /**
             * datas stays null until setDatas is called.
             */
            private List<DatasBean> datas;

            public List<DatasBean> getDatas() {
                return datas;
            }

            public void setDatas(List<DatasBean> datas) {
                this.datas = datas;
            }

            /**
             * Each entry is a plain holder with no checks; every value is kept exactly as set. id
             * is an int, so it reads 0 until set.
             */
            public class DatasBean {
                private int id;
                private String adname;
                private String position;
                private String imgpath;
                private String adurl;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getAdname() {
                    return adname;
                }

                public void setAdname(String adname) {
                    this.adname = adname;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getImgpath() {
                    return imgpath;
                }

                public void setImgpath(String imgpath) {
                    this.imgpath = imgpath;
                }

                public String getAdurl() {
                    return adurl;
                }

                public void setAdurl(String adurl) {
                    this.adurl = adurl;
                }
            }
        }
    }
}
