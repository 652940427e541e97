/*
 * Sets up the process-wide libraries when the app starts, and stores the play mode shared with the
 * music player. A static block installs SmartRefreshLayout defaults at class load; onCreate then
 * publishes the instance through static getters and initialises screen scaling, the LitePal
 * database, the common base module, logging, the RichText cache and the player, in that order. It
 * then builds one OkHttpClient for OkGo with an optional host-rewriting interceptor, body logging,
 * timeouts, database-backed cookies and a hostname verifier. setPlayMode and getPlayMode keep the
 * stored play mode and the player in step.
 */
package cn.sytevan.uapp;

import android.app.Application;
import android.content.Context;

import cn.sytevan.uapp.pages.activity.music.MusicActivity;

import com.example.libmusic.PlayerUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.module.base.activity.CommonApplication;
import com.module.base.util.QTLog;
import com.module.base.util.SPUtils;
import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.litepal.LitePal;

public class SampleApplicationLike extends Application {

    /**
     * instance and app point to the same object once onCreate has run; before that both getters
     * return null.
     */
    private static Context instance;
    private static SampleApplicationLike app;
    public static final boolean IS_DEBUG = false;
    /**
     * Hosts whose requests the interceptor redirects when the app.server system property holds a
     * URL.
     */
    private static final List<String> SERVER_HOSTS = Arrays.asList("app-server.example", "upload.example",
            "api.example", "www.fastmock.site", "app-config.example");

    static {
        // A static initializer runs when the class loads, before onCreate, so every
        // SmartRefreshLayout built later gets these defaults: a WaveSwipeHeader, a ClassicsFooter,
        // primary colours and no content shift while pulling.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                layout.setEnableHeaderTranslationContent(false);//是否下拉Header的时候向下平移列表或者内容
                layout.setPrimaryColorsId(R.color.btn_normal_start, R.color.white);//全局设置主题颜色
            }
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new WaveSwipeHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    public static Context getInstance() {
        return instance;
    }

    public static SampleApplicationLike getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so code reached from the calls below can already use
        // getInstance and getApp.
        app = this;
        instance = this;
        initQBSDK();

        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(true);

        LitePal.initialize(instance);
        // 配置初始化
        CommonApplication.init(instance);
        QTLog.init(false); // 初始化，是否是Debug状态
        try {
            // A failure to create the RichText cache directory is printed and skipped so the rest
            // of startup still runs.
            RichText.initCacheDir(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlayerUtils.init(instance, MusicActivity.class);//设置播放状态界面并初始化播放器
        // Writes the normalised mode back and pushes it to the player; for example a stored 0
        // reads as 2, is saved as 2 and applied.
        setPlayMode(getPlayMode());
        //OKGO
        try {
            //创建一个 HttpHeaders 对象，就可以添加【一级】的 Header 信息
            HttpHeaders headers = new HttpHeaders();

            //创建一个 HttpParams 对象，就可以添加【一级】的 请求参数
            HttpParams params = new HttpParams();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            //设置 app.server（如 http://127.0.0.1:40123）时，发往代码中各服务器的请求都转到这个地址
            final HttpUrl server = HttpUrl.parse(System.getProperty("app.server", ""));
            if (server != null) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (SERVER_HOSTS.contains(request.url().host())) {
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
                        }
                        return chain.proceed(request);
                    }
                });
            }

            //log信息拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");    //打印的拦截器
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);              //日志等级
            loggingInterceptor.setColorLevel(Level.INFO);                                     //日志颜色等级
            // Application interceptors run in the order added, so this logger sees the request
            // after the host rewrite above.
            builder.addInterceptor(loggingInterceptor);                                       //添加OkGo默认 debug 拦截器
            //超时时间设置，60秒
            builder.readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);      //全局的读取超时时间
            builder.writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);     //全局的写入超时时间
            builder.connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);   //全局的连接超时时间

            // Cookies are stored in a database through DBCookieStore, so they survive process
            // restarts.
            builder.cookieJar(new CookieJarImpl(new
                    DBCookieStore(this)));     //使用数据库

            //支持https
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(new SafeTrustManager());

            //配置https的域名匹配规则
            builder.hostnameVerifier(new SafeHostnameVerifier());

            //构建OkGoClient
            OkGo.getInstance().init(this)                             //必须调用初始化
                    .setOkHttpClient(builder.build())               //设置OkHttpClient
                    .setCacheMode(CacheMode.NO_CACHE)     //全局统一缓存模式，不使用缓存
                    .setCacheTime(-1L)         //全局统一缓存时间，永不过期
                    .setRetryCount(3)                               //全局统一超时重连次数，最差的情况会请求4次(一次原始请求，三次重连请求)
                    .addCommonHeaders(headers)                      //全局公共头
                    .addCommonParams(params);                       //全局公共参数
        } catch (Exception e) {
            // An exception anywhere in the network setup is printed and swallowed here, so startup
            // continues.
            e.printStackTrace();
        }
    }

    public static void setPlayMode(int mode) {
        // Stores the mode first and then applies it to the player, so the saved value and the
        // player agree.
        SPUtils.setDatas("play_mode", mode);
        PlayerUtils.getInstance().setPlay_mode(mode);
    }

    public static int getPlayMode() {
        // Only a stored 1 is returned as it is; any other value, including an unset key, maps to
        // 2.
        int play_mode = SPUtils.getDatasInt("play_mode");
        if (play_mode == 1) {
            return 1;
        } else {
            return 2;
        }
    }


    public void initQBSDK() {
    }

    public void preInitQBSDK() {
    }

    /**
     * 校验服务端证书的有效期
     */
    private class SafeTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // checkValidity throws when the current time is outside a certificate's validity
            // period; the error is wrapped in a CertificateException so the handshake fails.
            try {
                for (X509Certificate cert : chain) {
                    cert.checkValidity();
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array, so no list of accepted issuers is advertised.
            return new X509Certificate[0];
        }
    }

    /**
     * 校验方法，验证证书域名
     */
    private class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Hands the hostname check over to the platform's default HostnameVerifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
