/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that yields
 * the parsed response bean. All calls except logout POST to the same absolute path, telling
 * operations apart by the c, v and a query values, and send a RequestBody the caller builds. They
 * also pass a "t" query value: some methods default it to TimeUtil.getCurrentTimeLable(), and
 * others make the caller supply it. Retrofit generates the implementation, and the request runs
 * only when the Observable is subscribed.
 */
package com.lanvibex.teleprnmpter.api

import com.lanvibex.teleprnmpter.mvp.model.bean.AliPayRsp
import com.lanvibex.teleprnmpter.mvp.model.bean.Bills
import com.lanvibex.teleprnmpter.mvp.model.bean.ComplaintData
import com.lanvibex.teleprnmpter.mvp.model.bean.CouponInfo
import com.lanvibex.teleprnmpter.mvp.model.bean.HttpResult
import com.lanvibex.teleprnmpter.mvp.model.bean.LimitText
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo
import com.lanvibex.teleprnmpter.mvp.model.bean.MsgSms
import com.lanvibex.teleprnmpter.mvp.model.bean.ProductInfo
import com.lanvibex.teleprnmpter.mvp.model.bean.RecognizerKey
import com.lanvibex.teleprnmpter.mvp.model.bean.TextExt_Frist
import com.lanvibex.teleprnmpter.mvp.model.bean.VipInfo
import com.lanvibex.teleprnmpter.mvp.model.bean.WXPayRsp
import com.lanvibex.teleprnmpter.mvp.model.bean.WxQrCodeBean
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("/mix/api.php?c=1057&v=6.0&a=aitcq")
    fun sendSms(@Query("t") t: String?, @Body requestBodySendSms: RequestBody?): Observable<MsgSms>

    @POST("/mix/api.php?c=1017&v=3.0&a=aitcq")
    fun grayControl(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<RecognizerKey>

    /**
     * The Kotlin default is evaluated on every call, so a caller that omits t gets a time label
     * taken at call time, not at interface creation.
     */
    @POST("/mix/api.php?c=1090&v=6.0&a=aitcq")
    fun thirdPartLogin(@Query("t") t: String=TimeUtil.getCurrentTimeLable(), @Body requestBody: RequestBody?): Observable<LoginUserInfo>

    @POST("/mix/api.php?c=1092&v=6.0&a=aitcq")
    fun thirdOneKeyLogin(@Query("t") t: String=TimeUtil.getCurrentTimeLable(), @Body requestBody: RequestBody?): Observable<LoginUserInfo>

    @POST("/mix/api.php?c=1037&v=3.0&a=aitcq")
    fun userUnRegister(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<LoginUserInfo>

    @POST("/mix/api.php?c=1030&v=6.0&a=aitcq")
    fun getBills(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<Bills>

    @POST("/mix/api.php?c=1041&v=6.0&a=aitcq")
    fun getChargeInfo(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<ProductInfo>

    /**
     * Like the login calls, t defaults to the current time label, so callers normally pass only
     * the body.
     */
    @POST("/mix/api.php?c=1042&v=6.0&a=aitcq")
    fun getPaymentInfo(@Query("t") t: String= TimeUtil.getCurrentTimeLable(), @Body requestBody: RequestBody?): Observable<VipInfo>

    @POST("/mix/api.php?c=1039&v=3.0&a=aitcq")
    fun payWXVip(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<WXPayRsp>

    @POST("/mix/api.php?c=1043&v=6.0&a=aitcq")
    fun aiLimit(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<LimitText>

    @POST("/mix/api.php?c=1076&v=3.0&a=aitcq")
    fun getCouponInfo(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<CouponInfo>

    @POST("/mix/api.php?c=1144&v=3.0&a=aitcq")
    fun payAliVip(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<AliPayRsp>
    /**
     * The only GET and the only path without a leading slash, so Retrofit resolves it relative to
     * the base URL's path, while the "/mix/..." paths replace that path. Its response is wrapped
     * in HttpResult<Any>, not a dedicated bean.
     */
    @GET("user/logout/json")
    fun logout(): Observable<HttpResult<Any>>

    @POST("/mix/api.php?c=1078&v=6.0&a=aitcq")
    fun getLinkText(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<TextExt_Frist>

    /**
     * The default t is taken at call time, matching the login and payment-info calls.
     */
    @POST("/mix/api.php?c=1153&v=3.0&a=aitcq")
    fun getWeChatCode(@Query("t") t: String=TimeUtil.getCurrentTimeLable(), @Body requestBody: RequestBody?): Observable<WxQrCodeBean>

    @POST("/mix/api.php?c=1112&v=6.0&a=aitcq")
    fun requestCommplaint(@Query("t") t: String?, @Body requestBody: RequestBody?): Observable<ComplaintData>

}
