/*
 * Runs xUtils HTTP requests on a shared cached thread pool and returns each result to the caller's
 * Handler as a Message. getInstance lazily creates both the singleton and the pool under one lock.
 * Every public request method sets headers, adds the stored access token if one exists, sets cache
 * and timeout values, and hands a Runnable to the pool. Each Runnable gives its thread a Looper,
 * starts the asynchronous xUtils call, and blocks in Looper.loop() until onFinished quits it.
 * Success is posted with what=0 and errors with what=1. The object sent is the RespData filled
 * with the result if one was given, otherwise the raw string or Throwable.
 */
package com.dordator.soxian.net;

import android.os.Handler;
import android.os.Looper;

import com.dordator.soxian.common.db.AppConfigDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {
    private static HttpUtil instance;
    /**
     * Shared by every request and assigned only inside getInstance, so the request methods expect
     * getInstance to have run first.
     */
    private static ExecutorService executorService;
    private static final Object LOCKED_OBJECT = new Object();

    /**
     * Both lazy checks are made inside one synchronized block, so concurrent first calls create
     * exactly one instance and one pool.
     */
    public static HttpUtil getInstance() {
        synchronized (LOCKED_OBJECT) {
            if (instance == null) {
                instance = new HttpUtil();
            }
            if (executorService == null) {
                executorService = Executors.newCachedThreadPool();
            }
        }
        return instance;
    }

    /**
     * Hands callers the same pool the requests run on, so work they submit shares its threads.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void HttpPost(RequestParams request, Handler handler, RespData respData) {
        request.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // The values are in milliseconds: the response may be served from cache for 10,000 ms, 10
        // seconds, and connecting may take 60,000 ms, 60 seconds.
        request.setCacheMaxAge(1000 * 10);
        request.setConnectTimeout(1000 * 60);
        // The token is read from the database on every call, so a token saved or cleared between
        // requests takes effect on the next one. A null token sends no accessToken header.
        String token = AppConfigDao.getToken(AppConfigDao.getDb());
        request.addHeader("Content-Type", "application/json");
        if (token != null) {
            request.addHeader("accessToken", token);
        }

        executorService.execute(new LoadRunnablePost(request, handler, respData));
    }

    public void HttpGet(RequestParams request, Handler handler, RespData respData) {
        request.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        String token = AppConfigDao.getToken(AppConfigDao.getDb());
        request.addHeader("Content-Type", "application/json");
        if (token != null) {
            request.addHeader("accessToken", token);
        }
        request.setCacheMaxAge(1000 * 10);
        request.setConnectTimeout(1000 * 60);
        executorService.execute(new LoadRunnableGet(request, handler, respData));
    }

    /**
     * Unlike the three-argument form, this one adds no "application/json" Content-Type. It runs
     * LoadRunnablePostCallBack, which passes the request's Cancelable to httpCallBack.
     */
    public void HttpPost(RequestParams request, Handler handler, RespData respData, HttpCallBack httpCallBack) {
        request.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        String token = AppConfigDao.getToken(AppConfigDao.getDb());
        if (token != null) {
            request.addHeader("accessToken", token);
        }
        request.setCacheMaxAge(1000 * 10);
        request.setConnectTimeout(1000 * 60);
        executorService.execute(new LoadRunnablePostCallBack(request, handler, respData, httpCallBack));
    }


    /**
     * For long uploads or queries, the cache age and both the connect and read timeouts are
     * 180,000 ms, 3 minutes. The read timeout is set only in this method.
     */
    public void HttpLongPost(RequestParams request, Handler handler, RespData respData, HttpCallBack httpCallBack) {
        request.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

        String token = AppConfigDao.getToken(AppConfigDao.getDb());
        if (token != null) {
            request.addHeader("accessToken", token);
        }
        request.setCacheMaxAge(1000 * 180);
        request.setConnectTimeout(1000 * 180);
        request.setReadTimeout(1000 * 180);
        executorService.execute(new LoadRunnablePostCallBack(request, handler, respData, httpCallBack));
    }

    /**
     * Each instance keeps its pool thread busy in Looper.loop() for the whole request. Because the
     * pool is cached, parallel requests start new threads when none are idle.
     */
    private class LoadRunnablePost implements Runnable {
        RequestParams request;
        Handler handler;
        RespData respData;

        public LoadRunnablePost(RequestParams request, Handler handler, RespData respData) {
            this.request = request;
            this.handler = handler;
            this.respData = respData;
        }

        @Override
        public void run() {
            // Gives the pool thread its own Looper (a reused thread keeps the one it has), which
            // loop() runs after the request starts. That blocks the thread until onFinished quits
            // the Looper; on a reused thread, whose Looper is quit already, loop() returns at once.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            final Looper looper = Looper.myLooper();
            x.http().post(request, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    if (handler != null) {
                        if (respData != null) {
                            respData.setThrowable(arg0);
                            // what=1 marks failure and what=0 marks success. arg1 and arg2 are
                            // always -1, so the handler tells the cases apart by what and by the
                            // obj type. A null handler means no message is sent.
                            handler.obtainMessage(1, -1, -1, respData).sendToTarget();
                        } else {
                            handler.obtainMessage(1, -1, -1, arg0).sendToTarget();
                        }
                    }
                }

                @Override
                public void onFinished() {
                    // Quitting here is what lets Looper.loop() at the end of run() return and free
                    // the pool thread.
                    looper.quit();
                }

                @Override
                public void onSuccess(String arg0) {
                    if (handler != null) {
                        if (respData != null) {
                            respData.setResultJson(arg0);
                            handler.obtainMessage(0, -1, -1, respData).sendToTarget();
                        } else {
                            handler.obtainMessage(0, -1, -1, arg0).sendToTarget();
                        }
                    }

                }

            });

            Looper.loop();
        }
    }

    private class LoadRunnableGet implements Runnable {
        RequestParams request;
        Handler handler;
        RespData respData;

        public LoadRunnableGet(RequestParams request, Handler handler, RespData respData) {
            this.request = request;
            this.handler = handler;
            this.respData = respData;
        }

        @Override
        public void run() {
            // Same Looper handling as the POST runnable, so a GET also holds its pool thread until
            // onFinished.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            final Looper looper = Looper.myLooper();
            x.http().get(request, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    if (handler != null) {
                        if (respData != null) {
                            respData.setThrowable(arg0);
                            handler.obtainMessage(1, -1, -1, respData).sendToTarget();
                        } else {
                            handler.obtainMessage(1, -1, -1, arg0).sendToTarget();
                        }
                    }
                }

                @Override
                public void onFinished() {
                    looper.quit();
                }

                @Override
                public void onSuccess(String arg0) {
                    if (handler != null) {
                        if (respData != null) {
                            respData.setResultJson(arg0);
                            handler.obtainMessage(0, -1, -1, respData).sendToTarget();
                        } else {
                            handler.obtainMessage(0, -1, -1, arg0).sendToTarget();
                        }
                    }
                }
            });

            Looper.loop();
        }
    }

    /**
     * Same flow as LoadRunnablePost, but it also keeps the Cancelable that xUtils returns and
     * passes it on to the caller.
     */
    private class LoadRunnablePostCallBack implements Runnable {
        RequestParams request;
        Handler handler;
        RespData respData;
        HttpCallBack callback;
        Callback.Cancelable cancel;

        public LoadRunnablePostCallBack(RequestParams request, Handler handler, RespData respData, HttpCallBack httpCallBack) {
            this.request = request;
            this.handler = handler;
            this.respData = respData;
            this.callback = httpCallBack;
        }

        @Override
        public void run() {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            final Looper looper = Looper.myLooper();
            // The post call returns the Cancelable at once while the request runs asynchronously,
            // so cancel is set before the callback below reads it.
            cancel = x.http().post(request, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    if (handler != null) {
                        if (respData != null) {
                            respData.setThrowable(arg0);
                            // On error the exception message also goes into resultJson, so the
                            // handler can read a text from RespData either way. That text may be
                            // null if the exception has no message.
                            respData.setResultJson(arg0.getMessage());
                            handler.obtainMessage(1, -1, -1, respData).sendToTarget();
                        } else {
                            handler.obtainMessage(1, -1, -1, arg0).sendToTarget();
                        }
                    }
                }

                @Override
                public void onFinished() {
                    looper.quit();
                }

                @Override
                public void onSuccess(String arg0) {
                    if (handler != null) {
                        if (respData != null) {
                            respData.setResultJson(arg0);
                            handler.obtainMessage(0, -1, -1, respData).sendToTarget();
                        } else {
                            handler.obtainMessage(0, -1, -1, arg0).sendToTarget();
                        }
                    }
                }
            });
            // getHttp runs on the pool thread before Looper.loop(), handing over the Cancelable
            // while the request may still be in flight.
            if (callback != null) {
                callback.getHttp(cancel);
            }
            Looper.loop();
        }
    }

    /**
     * Only getHttp is called in this class; it receives the request's Cancelable. onSuccess and
     * onFail take the same request, Handler and RespData the request methods use.
     */
    public interface HttpCallBack {
        void getHttp(Callback.Cancelable cancelable);

        void onSuccess(RequestParams request, Handler handler, RespData respData);

        void onFail(RequestParams request, Handler handler, RespData respData);
    }
}
