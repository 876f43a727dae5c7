/*
 * A job that shows a progress dialog and turns a status-coded response into a ResultData message
 * for a caller-supplied Handler. Every instance built by the constructor has notifications on, so
 * onPreExecute sends code 0 and onPostExecute sends code 1 to uiHandler, a ProgressDialogHandler
 * bound to this task. Subclasses override doWork for the background step and parseResponse for
 * status 100 bodies. handleResult sends codes 101 and 102 itself, with texts from messageTexts.
 */
package com.talrelor.ad.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;

public abstract class ProgressTask extends AsyncJob {
    protected Handler resultHandler;
    protected int messageType;
    protected HashMap params;
    protected ProgressDialog progressDialog = null;
    private boolean notifyEnabled = false;
    protected String statusText = "";
    protected Context context;
    public HashMap messageTexts = new HashMap();
    protected Handler uiHandler = new ProgressDialogHandler(this);

    public ProgressTask(Context context, Handler resultHandler) {
        this.notifyEnabled = true;
        this.resultHandler = resultHandler;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        messageTexts.clear();
        // messageTexts maps result codes to the user-facing texts placed in ResultData.message.
        messageTexts.put(200, "成功");
        messageTexts.put(400, "参数错误");
        messageTexts.put(101, "您的网络出错啦！请检查网络是否连通");
        messageTexts.put(102, "系统返回失败，请您稍后再试。");
    }

    /**
     * Status 100 delegates to parseResponse, which fills and sends msg itself. Status 101 sends a
     * network-error result, and any other status sends nothing. If anything throws, code 102 is
     * sent. Example: handleResult(101, x, y) sends what = messageType with ResultData code 101 and
     * the network-error text.
     */
    public void handleResult(int httpStatusCode, String extra, String responseBody) {
        Message msg = new Message();
        msg.what = messageType;
        ResultData resultData = new ResultData();
        resultData.task = this;
        try {
            switch (httpStatusCode) {
                case 100:
                    parseResponse(msg, resultData, responseBody);
                    break;
                case 101:
                    resultData.code = 101;
                    resultData.message = (String) messageTexts.get(resultData.code);
                    msg.obj = resultData;
                    resultHandler.sendMessage(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultData.code = 102;
            resultData.message = (String) messageTexts.get(resultData.code);
            msg.obj = resultData;
            resultHandler.sendMessage(msg);
        }
    }

    protected abstract void parseResponse(Message msg, ResultData resultData, String responseBody)
            throws JSONException;

    /**
     * Shows only a non-null dialog that is not already showing; exceptions from show are
     * swallowed.
     */
    static void showProgressDialog(ProgressTask progressTask) {
        if (null != progressTask.progressDialog && !progressTask.progressDialog.isShowing()) {
            try {
                progressTask.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void dismissProgressDialog(ProgressTask progressTask) {
        try {
            if (null != progressTask.progressDialog) {
                progressTask.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setProgressMessage(CharSequence message) {
        progressDialog.setMessage(message);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result must be an Integer or null; any other type throws ClassCastException here.
        Integer code = (Integer) result;
        if (notifyEnabled) {
            uiHandler.sendEmptyMessage(1);
        }
        super.onPostExecute(code);
    }

    public void setParams(HashMap params) {
        this.params = params;
        // A null map is replaced by an empty one, so params is never null after this call.
        if (null == this.params) {
            this.params = new HashMap();
        }
    }

    @Override
    protected final void onPreExecute() {
        if (notifyEnabled) {
            uiHandler.sendEmptyMessage(0);
        }
        super.onPreExecute();
    }

    /**
     * The default returns null; a subclass override's result reaches onPostExecute through the
     * result handler.
     */
    protected Integer doWork() {
        return null;
    }

    @Override
    protected final Object doInBackground() {
        return doWork();
    }

}
