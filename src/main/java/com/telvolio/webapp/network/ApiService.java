/*
 * Declares the app's HTTP calls for Retrofit, from update checks and ad fetches to reports and
 * downloads. Every method takes its whole target address through @Url, so Retrofit resolves it
 * against the base URL, and an absolute address replaces the base entirely. @FormUrlEncoded
 * methods send their @Field arguments as a url-encoded POST body. Some calls fix the User-Agent to
 * "App android" through @Headers; the others that need it take it as a @Header parameter and set
 * it per call.
 */
package com.telvolio.webapp.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.telvolio.webapp.modes.AdveMode;
import com.telvolio.webapp.modes.HongbaoMode;
import com.telvolio.webapp.modes.IpBean;
import com.telvolio.webapp.modes.ThreepartyAdModel;
import com.telvolio.webapp.modes.UpdateMode;

public interface ApiService {

    /**
     * 检查更新
     */
    @FormUrlEncoded
    @Headers("User-Agent:App android")
    @POST
    Call<UpdateMode> checkUpdate(@Url String url,@Field(value="appid") String appId, @Field(value="version") String version, @Field(value="mainurl") String mainurl);

    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST
    Call<HongbaoMode> getRedPacket(@Url String url, @Field(value = "mark") String mark, @Field(value = "inid") String inId, @Field(value = "type") String type, @Field(value = "deviceid") String deviceId, @Field(value = "redpacket_id") String redpacket_id);


    /**
     * Sends the same mark, inid, type and redpacket_id fields as getRedPacket but no deviceid; the
     * Object result leaves the body's shape to the converter.
     */
    @FormUrlEncoded
    @POST
    Call<Object> openRedPacket(@Url String url, @Field(value = "mark") String mark, @Field(value = "inid") String inid, @Field(value = "type") String type, @Field(value = "redpacket_id") String redpacket_id);

    /**
     * 检查更新
     */
    @GET
    @Headers("User-Agent:App android")
    Call<UpdateMode> getUpdate(@Url String url);


    /**
     * 获取广告
     */
    @Headers("User-Agent:App android")
    @GET
    Call<AdveMode> getAdvert(@Url String url);


    /**
     * 获取第三方广告
     */
    @FormUrlEncoded
    @POST
    Call<ThreepartyAdModel> getThirdPartyAd(@Url String url, @Header(value = "User-Agent") String userAgent, @Field(value = "mark") String mark,
                                           @Field(value = "inid") String inid, @Field(value = "type") String type,
                                           @Field(value = "advtype") String advtype, @Field(value = "data") String data);

    /**
     * 获取IP
     */
    @FormUrlEncoded
    @POST
    Call<IpBean> getIp(@Url String url, @Field(value = "vno") String vno);


    /**
     * 下载文件
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 上报Apk安装
     */
    @GET
    Call<Object> reportInstall(@Url String url, @Header(value = "User-Agent") String userAgent);

    /**
     * 上报Html访问
     */
    @GET
    Call<Object> reportVisit(@Url String url, @Header(value = "User-Agent") String userAgent);

    /**
     * 获取Html
     */
    @GET()
    Call<String> getHtml(@Url String param);

    /**
     * 下载Apk
     */
    @GET()
    Call<ResponseBody> downloadApk(@Url String param);


}
