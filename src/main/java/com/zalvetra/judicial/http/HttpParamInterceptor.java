/*
 * OkHttp interceptor that signs each outgoing request. It gathers parameter names from the URL
 * query and, when the body parses as a JSON object, that object's top-level keys; it lowercases
 * and sorts them, then hashes them with the current time in seconds and a fixed string. The result
 * is sent in timestamp and signature headers, two fixed query parameters are appended to the URL
 * and the User-Agent is set, while method and body stay the same. Only parameter names enter the
 * signature, never their values.
 */
package com.zalvetra.judicial.http;

import com.zalvetra.judicial.utils.DebugUtil;
import com.zalvetra.judicial.utils.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在Retrofit-okhttp内部添加拦截器，修改参数，对接不同的服务器的API接口
 */
public class HttpParamInterceptor implements Interceptor {

    /**
     * Fallback charset used when the body has no content type, or its content type names no
     * charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String signature, data;
        List<String> keys = new ArrayList<String>();
        /*1. 获取全部关键字 */
        /* Get方式参数 */
        HttpUrl url = originalRequest.url();
        String urlStr = url.toString();
        DebugUtil.i("HttpParamInterceptor", urlStr);
        // Everything after the first "?" is split on "&" and "="; "a=1&b=2" yields "a" and "b",
        // and a name without "=" is taken whole.
        if (urlStr.contains("?")) {
            int position = urlStr.indexOf("?");
            String getParams = urlStr.substring(position + 1);
            String[] strs = getParams.split("&");
            for (String param : strs) {
                String key = param.split("=")[0];
                keys.add(key.toLowerCase());
            }
        }
        /*Post方式参数*/
        RequestBody requestBody = originalRequest.body();//获取请求参数
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a buffer just to read its text; the original body object is
            // still the one sent at step 7.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String bodyStr = buffer.readString(charset);
            DebugUtil.i("HttpParamInterceptor", bodyStr);
            // A form-encoded or multipart body does not parse as JSON, so the exception is printed
            // and no names from it are signed.
            try {
                JSONObject objBody = new JSONObject(bodyStr);
                Iterator<String> iterator = objBody.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    keys.add(key.toLowerCase());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /*2. 关键字排序*/
        Collections.sort(keys);
        /*3. 拼接字符串*/
        StringBuffer stringBuffer = new StringBuffer();
        for (String key :keys){
            DebugUtil.i("HttpParamInterceptor", key);
            stringBuffer.append(key);
        }
        /*4. 获取时间戳*/
        long time = System.currentTimeMillis();
        // Milliseconds become whole seconds, e.g. 12345678 ms gives "12345"; this same string is
        // hashed and sent as the timestamp header.
        data = String.valueOf(time/1000);
        /*5. md5加密*/
        String check = data+"tianguieduapi" + stringBuffer.toString();
        // Names are joined with no separator, so with keys "b" and "a" at time "12345" the hash
        // input is "12345", then the fixed text, then "ab".
        signature = StringUtils.md5(check);
        DebugUtil.i("HttpParamInterceptor", signature);
        DebugUtil.i("HttpParamInterceptor", stringBuffer.toString());
        DebugUtil.i("HttpParamInterceptor", data);
        /*6. 拼接到拦截器获取的url上*/
        HttpUrl commonParamsUrl = url.newBuilder()
                .addQueryParameter("AppId", "15")//调用方ID(天龟：为15)
                .addQueryParameter("Edition", "1.1.3")//App版本
                .build();
        /*7. 完成全部请求处理(添加请求头、保留原来的请求方式、重新定义URL)*/
        Request request = originalRequest.newBuilder()
                .header("User-Agent", "android")
                .addHeader("timestamp", data)//客户端当前时间戳(取1970到当前的秒数)
                .addHeader("signature",signature)//md5(时间戳+“tianguieduapi”+全部参数名拼接)
                .method(originalRequest.method(), originalRequest.body())
                .url(commonParamsUrl).build();
        return chain.proceed(request);
    }
}
