/*
 * Static helpers that build OkGo requests for each backend call, all tagged with the calling
 * context. Most calls fill an HttpParams with the endpoint's field names and hand it to one of
 * four senders. There are two POST senders, one for form fields and one for a JSON body, plus a
 * GET sender that writes the fields into the query string and a GET sender with no query. Many
 * calls add the session id read from shared preferences under the key JSESSIONID. The callback's
 * type argument decides how CommACallBack parses each reply.
 */
package com.syrelia.lmj.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.syrelia.lmj.bean.AboutUsBean;
import com.syrelia.lmj.bean.AllClassBean;
import com.syrelia.lmj.bean.BannerBean;
import com.syrelia.lmj.bean.ContactUsBean;
import com.syrelia.lmj.bean.CourseDetailBean;
import com.syrelia.lmj.bean.CourseListInfoBean;
import com.syrelia.lmj.bean.FinishAnswerBean;
import com.syrelia.lmj.bean.MyCollectBean;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.bean.StrBean;
import com.syrelia.lmj.bean.StudyCourseRecordBean;
import com.syrelia.lmj.bean.StudyShitiRecordBean;
import com.syrelia.lmj.bean.WenDangDetailBean;
import com.syrelia.lmj.bean.WenDangListBean;
import com.syrelia.lmj.bean.ZhiBoBean;
import com.syrelia.lmj.bean.ZhiBoBeforeBean;
import com.syrelia.lmj.bean.ZiXunBean;
import com.syrelia.lmj.bean.ZiXunDetailBean;
import com.syrelia.lmj.bean.ZxmkListBean;
import com.syrelia.lmj.global.TiaoZhuaApp;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class CommAPI {

    /**
     * Form POST. The request is tagged with the context so OkGo can cancel by that tag, and the
     * extra "xxaaa" header is set only on this path.
     */
    public static void httpRequestPost(Context context, String httpURL, final HttpParams params, AbsCallback callback) {
        PostRequest postRequest = OkGo.<String>post(httpURL).tag(context);
        postRequest.headers("xxaaa", "application/json;charset=UTF-8");
        postRequest.params(params);
        postRequest.execute(callback);
    }

    /**
     * JSON POST. The string goes out as the request body through upJson, with no extra header and
     * no form fields.
     */
    public static void httpRequestPost(Context context, String httpURL, String json, AbsCallback callback) {
        PostRequest postRequest = OkGo.<String>post(httpURL).tag(context);
        postRequest.upJson(json);
        postRequest.execute(callback);
    }

    /**
     * The params never reach OkGo's own param handling; they are flattened into the URL instead.
     * The separator depends on whether a query already exists: "a?x=1" with page=2 becomes
     * "a?x=1&page=2", and "a" becomes "a?page=2". Empty params still append a bare "?" or "&".
     */
    public static void httpRequestGet(Context context, String httpURL, final HttpParams params, AbsCallback callback) {
        if (httpURL.contains("?")) {
            httpURL = httpURL + "&" + httpParamstoString(params);
        } else {
            httpURL = httpURL + "?" + httpParamstoString(params);
        }

        GetRequest getRequest = OkGo.<String>get(httpURL).tag(context);

        getRequest.execute(callback);
    }

    /**
     * Sends the URL exactly as given, with no separator appended.
     */
    public static void httpRequestGetNoParam(Context context, String httpURL, AbsCallback callback) {
        GetRequest getRequest = OkGo.<String>get(httpURL).tag(context);
        getRequest.execute(callback);
    }

    public static void login(Context context, String username, String password, AbsCallback callback) {
        // Every cookie in the app's cookie store is removed before the login request, so no cookie
        // from an earlier session goes out with it.
        TiaoZhuaApp.instance.dbCookieStore.removeAllCookie();
        HttpParams params = new HttpParams();
        params.put("userName", username);
        params.put("passWord", password);
        httpRequestPost(context, "http://api.example:81/zsd/user/login", params, callback);
    }

    public static void getZiXun(Context context, HttpParams params, AbsCallback callback) {
        httpRequestGet(context, "http://api.example:81/zsd/infolist/GetInfoList", params, callback);
    }

    public static void checkVersion(Context context, AbsCallback callback) {
        HttpParams params = new HttpParams();
        // The version value is a fixed literal sent on every check.
        params.put("version", "5");
        httpRequestGet(context, "http://api.example:81/zsd/infolist/VersionZSD", params, callback);
    }

    /**
     * Takes the session id as an argument instead of reading it from shared preferences, and posts
     * it as a form field.
     */
    public static void sendGps(Context context, String session, String lon, String lat, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("JSESSIONID", session);
        params.put("longitude", lon);
        params.put("latitude", lat);
        httpRequestPost(context, "http://api.example:81/zsd/action/user/iosGps", params, callback);
    }

    public static void getBanner(Context context, CommACallBack<BannerBean> callback) {
        HttpParams params = new HttpParams();
        // Fixed label id; only the banner endpoint uses this field.
        params.put("labelid", "9634");
        httpRequestGet(context, "http://api.example:81/zsd/label/GetLabel", params, callback);
    }

    /**
     * The caller supplies the endpoint URL, so this one builder can serve several list endpoints
     * that take classID, page and PerNum.
     */
    public static void getMessage(BaseActivity context, String classCode, int page, int perPageNum, String url, CommACallBack<ZiXunBean> callback) {
        HttpParams params = new HttpParams();
        params.put("classID", classCode);
        params.put("page", page);
        params.put("PerNum", perPageNum);
        httpRequestGet(context, url, params, callback);
    }

    /**
     * Joins the URL params as key=value pairs separated by "&", in the map's iteration order. Only
     * the first value of each key is used: {classID:[A], page:[2]} gives "classID=A&page=2". An
     * empty map gives "", and a key whose list is empty throws IndexOutOfBoundsException from
     * list.get(0).
     */
    public static String httpParamstoString(HttpParams params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            // The "&" goes before every pair except the first, so the result never starts or ends
            // with a separator.
            if (builder.length() > 0) {
                builder.append("&");
            }

            builder.append(entry.getKey()).append("=");
            List<String> list = entry.getValue();
            builder.append(list.get(0));
        }
        return builder.toString();
    }


    /**
     * Detail lookup by info id, sent without the session id.
     */
    public static void getMsgDetail(BaseActivity context, String id, CommACallBack<ZiXunDetailBean> callback) {
        HttpParams params = new HttpParams();
        params.put("infoID", id);
        httpRequestGet(context, "http://api.example:81/zsd/infolist/GetInfoListContent", params, callback);
    }


    public static void getVerify(BaseActivity context, String phoneNum, CommACallBack<String> callback) {
        HttpParams params = new HttpParams();
        // The phone number travels under the key "phot", and forgetPwd uses the same key.
        params.put("phot", phoneNum);
        httpRequestPost(context, "http://api.example:81/zsd/user/sendSMS", params, callback);
    }

    /**
     * Posts the new password twice together with the SMS code; any comparison of the two happens
     * on the server side.
     */
    public static void forgetPwd(BaseActivity context, String phoneNum, String newpwd, String confirmPwd, String smsCode, CommACallBack<String> callback) {
        HttpParams params = new HttpParams();
        params.put("phot", phoneNum);
        params.put("pwd", newpwd);
        params.put("confirmpwd", confirmPwd);
        params.put("code", smsCode);
        httpRequestPost(context, "http://api.example:81/zsd/user/forgetPwd", params, callback);
    }

    /**
     * This and the next two calls send the same "ccid" field and differ only in endpoint. All
     * three parse into AllClassBean.
     */
    public static void getAllClass(BaseActivity context, String classCode, CommACallBack<AllClassBean> callback) {
        HttpParams params = new HttpParams();
        params.put("ccid", classCode);
        httpRequestGet(context, "http://api.example:81/zsd/cosclass/GetCosClass", params, callback);
    }

    public static void getAllClassForZhenTiJuanJiang(BaseActivity context, String classCode, CommACallBack<AllClassBean> callback) {
        HttpParams params = new HttpParams();
        params.put("ccid", classCode);
        httpRequestGet(context, "http://api.example:81/zsd/down/GetDownClass", params, callback);
    }

    public static void getAllClassForOnLineTest(BaseActivity context, String classCode, CommACallBack<AllClassBean> callback) {
        HttpParams params = new HttpParams();
        params.put("ccid", classCode);
        httpRequestGet(context, "http://api.example:81/zsd/sjclass/GetSjClass", params, callback);
    }

    /**
     * Paged course list; page and perNum are passed through without range checks.
     * getXYBKCourseList sends the same three fields to a different endpoint.
     */
    public static void getCourseList(BaseActivity context, String classCode, int page, int perPageCount, CommACallBack<CourseListInfoBean> callback) {
        HttpParams params = new HttpParams();
        params.put("classID", classCode);
        params.put("page", page);
        params.put("perNum", perPageCount);
        httpRequestGet(context, "http://api.example:81/zsd/cosclass/GetCourseList", params, callback);
    }

    public static void getXYBKCourseList(BaseActivity context, String classCode, int page, int perPageCount, CommACallBack<CourseListInfoBean> callback) {
        HttpParams params = new HttpParams();
        params.put("classID", classCode);
        params.put("page", page);
        params.put("perNum", perPageCount);
        httpRequestGet(context, "http://api.example:81/zsd/cosclass/GetMustSeeCourseList", params, callback);
    }

    public static void getCourseDetail(BaseActivity context, String courseId, CommACallBack<CourseDetailBean> callback) {
        HttpParams params = new HttpParams();
        params.put("courseID", courseId);
        // CommonUtil.get4SP falls back to "" when no session id is stored, so the field is then
        // sent empty rather than left out.
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/cosclass/GetCosPeriod", params, callback);
    }

    public static void getZhiBoList(BaseActivity context, CommACallBack<ZhiBoBean> callback) {
        HttpParams params = new HttpParams();
        // Asks for page 1 with 1000 entries, so the whole list is normally fetched in a single
        // page.
        params.put("page", 1);
        params.put("perNum", 1000);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/cosclass/GetLiveBroadcast", params, callback);
    }

    public static void getVideoUrl(BaseActivity context, String appid, String fileId, StringCallback callback) {
        HttpParams params = new HttpParams();
        // appid and fileId become path segments, e.g. appid "A" and fileId "F" give ".../v2/A/F".
        // The empty params then make httpRequestGet append a bare "?". A StringCallback gets the
        // raw reply, with no code dispatch and no loading dialog.
        String httpURL = String.format("%s/%s/%s", "https://playvideo.qcloud.com/getplayinfo/v2", appid, fileId);

        httpRequestGet(context, httpURL, params, callback);
    }

    public static void getAboutUs(BaseActivity context, CommACallBack<AboutUsBean> callBack) {
        // No fields, so the sent URL ends in "?". getAllContactUs below builds its request the
        // same way.
        HttpParams params = new HttpParams();
        httpRequestGet(context, "http://api.example:81/zsd/infolist/aboutUs", params, callBack);
    }

    public static void getMyCollect(BaseActivity context, int type, CommACallBack<MyCollectBean> callback) {
        HttpParams params = new HttpParams();
        // The int type goes out under "tmtype" and selects which kind of favourites the server
        // returns.
        params.put("tmtype", type);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/sj/GetExamfavorite", params, callback);
    }

    /**
     * The old password and the new one entered twice are posted together with the stored session
     * id.
     */
    public static void updatePwd(BaseActivity context, String oldPwd, String newPwd, String confirmNewPwd, CommACallBack<String> callback) {
        HttpParams params = new HttpParams();
        params.put("oldpwd", oldPwd);
        params.put("newpwd", newPwd);
        params.put("confirmpwd", confirmNewPwd);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestPost(context, "http://api.example:81/zsd/user/changePassword", params, callback);
    }

    public static void getStudyCourseRecord(BaseActivity context, int page, int perPage, CommACallBack<StudyCourseRecordBean> callback) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("perNum", perPage);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/cosclass/GetCosLearnTimeList", params, callback);
    }

    /**
     * Paged list of recorded broadcasts, filtered by channelId.
     */
    public static void getBeforeZhiBoRecord(BaseActivity context, String channelId, int page, int perPage, CommACallBack<ZhiBoBeforeBean> callback) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("channelId", channelId);
        params.put("perNum", perPage);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/cosclass/getRecordFiles", params, callback);
    }

    /**
     * Uses a plain StringCallback, so the reply skips CommACallBack's code handling and no loading
     * dialog is shown.
     */
    public static void commitStudyRecord(BaseActivity context, String courseID, String periodID, StringCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseID", courseID);
        params.put("periodID", periodID);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestPost(context, "http://api.example:81/zsd/cosclass/insertCosLearnTime", params, callback);
    }

    public static void getAllContactUs(BaseActivity context, CommACallBack<ContactUsBean> callback) {
        HttpParams params = new HttpParams();
        httpRequestGet(context, "http://api.example:81/zsd/infolist/contactUs", params, callback);
    }

    /**
     * Paged question-paper list for one class, with the same paging fields as the course and
     * document lists.
     */
    public static void getZxmkSitiList(BaseActivity context, String classCode, int page, int perPageCount, CommACallBack<ZxmkListBean> callback) {
        HttpParams params = new HttpParams();
        params.put("classID", classCode);
        params.put("page", page);
        params.put("perNum", perPageCount);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/sj/GetSJ", params, callback);
    }

    public static void getWenDangList(BaseActivity context, String classCode, int page, int perPageCount, CommACallBack<WenDangListBean> callback) {
        HttpParams params = new HttpParams();
        params.put("classID", classCode);
        params.put("page", page);
        params.put("perNum", perPageCount);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/down/GetDownloadList", params, callback);
    }

    /**
     * Same "infoID" key as getMsgDetail, but this call adds the session id and targets the
     * download endpoint.
     */
    public static void getWenDangDetail(BaseActivity context, String id, CommACallBack<WenDangDetailBean> callback) {
        HttpParams params = new HttpParams();
        params.put("infoID", id);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/down/GetDownload", params, callback);
    }

    /**
     * sJID, scoreID and isTj are passed as strings exactly as given. The reply parses into the
     * same ShiTiDataBean that getSJJX uses.
     */
    public static void getKSSJ(BaseActivity context, String sjID, String scoreID, String isTj, CommACallBack<ShiTiDataBean> callback) {
        HttpParams params = new HttpParams();
        params.put("sJID", sjID);
        params.put("scoreID", scoreID);
        params.put("isTj", isTj);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/sj/GetSJTK", params, callback);
    }

    /**
     * The flag string is posted with the question id; insert and delete of a favourite use
     * separate endpoints.
     */
    public static void addSiTiCollect(BaseActivity context, int id, String flag, CommACallBack<StrBean> callback) {
        HttpParams params = new HttpParams();
        params.put("tmid", id);
        params.put("flag", flag);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestPost(context, "http://api.example:81/zsd/sj/insertSJctb", params, callback);
    }

    /**
     * Sends the same fields to the same endpoint as deleteOneCollect; the two differ only in the
     * reply type, StrBean here and a raw String there.
     */
    public static void cancelSiTiCollect(BaseActivity context, int id, CommACallBack<StrBean> callback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestPost(context, "http://api.example:81/zsd/sj/DeleteExamfavorite", params, callback);
    }

    /**
     * result + "" turns a null result into the text "null" instead of passing null to params.put.
     * The whole answer sheet travels as a single form field, without the session id.
     */
    public static void commitSJ(BaseActivity context, String result, CommACallBack<FinishAnswerBean> callback) {
        HttpParams params = new HttpParams();
        params.put("sjscoreJson", result + "");
        httpRequestPost(context, "http://api.example:81/zsd/sj/SubmitSJ", params, callback);
    }

    /**
     * Fetches the answer analysis for one earlier attempt, sent as scoreID.
     */
    public static void getSJJX(BaseActivity context, String recordID, CommACallBack<ShiTiDataBean> callback) {
        HttpParams params = new HttpParams();
        params.put("scoreID", recordID);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/sj/SJAnalysis", params, callback);
    }

    /**
     * Paged history of the user's exam scores.
     */
    public static void getStudyKaosiRecord(BaseActivity context, int page, int perNum, CommACallBack<StudyShitiRecordBean> callback) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("perNum", perNum);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/sj/GetUserSJScore", params, callback);
    }

    public static void deleteOneCollect(BaseActivity context, int id, CommACallBack<String> callback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestPost(context, "http://api.example:81/zsd/sj/DeleteExamfavorite", params, callback);
    }

    /**
     * Sends only the session id; the endpoint clears every favourite of that session.
     */
    public static void deleteAllCollect(BaseActivity context, CommACallBack<String> callback) {
        HttpParams params = new HttpParams();
        params.put("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestPost(context, "http://api.example:81/zsd/sj/emptyExamfavorite", params, callback);
    }

    public static void getUserInfo(BaseActivity context, CommACallBack<String> callback) {
        HttpParams params = new HttpParams();
        // The stored session id goes out under the key "sessionID" here, not JSESSIONID as in the
        // other calls.
        params.put("sessionID", CommonUtil.get4SP("JSESSIONID", ""));
        httpRequestGet(context, "http://api.example:81/zsd/user/userInfo", params, callback);
    }
}
