/*
 * Builds Retrofit clients (Gson converter, RxJava 1 call adapter) per base address and keeps them
 * for reuse, all made from one OkHttp builder recipe. That recipe sends name lookups through a
 * shared static host map, so setHostMap redirects every existing and future client at once. Each
 * client also adds an interceptor that copies headers from the application. Clients for main
 * addresses stay in a map for the life of the process, while a single replaceable ext instance
 * serves the extension address and can be dropped with removeExtInstance. Disk caches are kept per
 * normalised address, so a rebuilt client reuses the same Cache object.
 */
package com.cyromex.app.lib.core;

import android.content.Context;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.util.sys.LogMe;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 后台接口的 Retrofit 客户端（RxJava 1 + Gson），每个基础地址一个。
 * <p>
 * 所有客户端的域名解析都先查 host 映射（setHostMap），映射里有的域名连到指定的地址，其余照常解析。
 * 每个请求带上应用提供的请求头（BaseApplication.getApiHeaders，如登录 token）。
 * 另有一个"扩展实例"（getExtInstance），可整个丢弃重建，用于需要带 cookie 的请求（如图形验证码）。
 */
public class ApiService {

    /**
     * 10 MiB of disk cache per base address.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /** 域名(小写) -> 地址 */
    private static final Map<String, String> hostMap = new HashMap<>();
    /**
     * Keyed by the address exactly as passed, so "h/api" and "h/api/" give two clients; both
     * normalise to the same string and therefore share one Cache from caches.
     */
    private static final Map<String, ApiService> instances = new HashMap<>();
    private static final Map<String, Cache> caches = new HashMap<>();
    private static ApiService extInstance;

    private final String baseUrl;
    private final Cache cache;
    private final Retrofit retrofit;

    private static final Dns HOST_MAP_DNS = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            String address;
            synchronized (hostMap) {
                // Lower-cased to match the keys setHostMap stores. The lock covers only the read,
                // so resolution happens outside it.
                address = hostMap.get(hostname.toLowerCase(Locale.US));
            }
            if (address != null) {
                // An IP literal resolves without a network query; a mapped host name goes to
                // InetAddress directly rather than through the map again.
                return Arrays.asList(InetAddress.getAllByName(address));
            }
            return Dns.SYSTEM.lookup(hostname);
        }
    };

    private ApiService(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.cache = cacheFor(this.baseUrl);
        OkHttpClient.Builder builder = clientBuilder().addInterceptor(new HeaderInterceptor());
        // The cache is null when the application context was not yet set; such a client stays
        // uncached, since it is built only once.
        if (cache != null) {
            builder.cache(cache);
        }
        this.retrofit = retrofit(builder.build());
    }

    /**
     * 设置 host 映射，格式 "域名=地址"，多条用逗号、分号或换行分隔，如 "api-service.example=127.0.0.1"
     */
    public static void setHostMap(String map) {
        synchronized (hostMap) {
            // Each call replaces the whole map, and null or text with no valid entry clears it.
            hostMap.clear();
            if (map == null) {
                return;
            }
            for (String entry : map.split("[,;\\s]+")) {
                int eq = entry.indexOf('=');
                if (eq > 0 && eq < entry.length() - 1) {
                    hostMap.put(entry.substring(0, eq).trim().toLowerCase(Locale.US), entry.substring(eq + 1).trim());
                }
            }
        }
    }

    /**
     * 带 host 映射和超时设置的 OkHttp 客户端构造器，所有请求都应由它构造
     */
    public static OkHttpClient.Builder clientBuilder() {
        // Connect, read and write each time out after 30 seconds.
        return new OkHttpClient.Builder()
                .dns(HOST_MAP_DNS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * baseUrl 对应的客户端（同一地址共用一个）
     */
    public static synchronized ApiService getInstance(String baseUrl) {
        ApiService service = instances.get(baseUrl);
        if (service == null) {
            service = new ApiService(baseUrl);
            instances.put(baseUrl, service);
        }
        return service;
    }

    /**
     * 扩展实例：已有且地址相同时复用，否则按 baseUrl 新建
     */
    public static synchronized ApiService getExtInstance(String baseUrl) {
        // Compared after normalising, so "x" and "x/" reuse the same instance; any other address
        // replaces the previous ext instance.
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        if (extInstance == null || !extInstance.baseUrl.equals(url)) {
            extInstance = new ApiService(baseUrl);
        }
        return extInstance;
    }

    /**
     * 丢弃扩展实例，下次 getExtInstance 时重建
     */
    public static synchronized void removeExtInstance() {
        extInstance = null;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 创建接口，请求时带上 cookies 中与地址相符的 cookie，响应设置的 cookie 也存入 cookies
     */
    public <T> T createExtByCookie(Class<T> service, List<Cookie> cookies) {
        // Each call builds a new client and Retrofit without a disk cache, so the cookie state
        // lives only in the caller's list.
        OkHttpClient client = clientBuilder().addInterceptor(new HeaderInterceptor()).cookieJar(cookieJar(cookies)).build();
        return retrofit(client).create(service);
    }

    /**
     * 以 cookies 为存储的 CookieJar：请求时带上与地址相符的 cookie，响应设置的 cookie 存入（同名同域同路径的替换旧的）
     */
    public static CookieJar cookieJar(final List<Cookie> cookies) {
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                if (cookies == null) {
                    return;
                }
                // Writes lock the caller's list, and loadForRequest iterates under the same lock.
                synchronized (cookies) {
                    for (Cookie c : list) {
                        // Loops over a copy so that removals do not disturb the iteration. A new
                        // "sid" cookie for domain d and path "/" replaces a stored "sid"/d/"/",
                        // while a "sid" cookie with path "/a" stays alongside it.
                        for (Cookie old : new ArrayList<>(cookies)) {
                            if (old.name().equals(c.name()) && old.domain().equals(c.domain())
                                    && old.path().equals(c.path())) {
                                cookies.remove(old);
                            }
                        }
                        cookies.add(c);
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> result = new ArrayList<>();
                if (cookies != null) {
                    synchronized (cookies) {
                        for (Cookie c : cookies) {
                            // Cookie.matches checks domain, path and the secure flag against the
                            // request URL.
                            if (c.matches(url)) {
                                result.add(c);
                            }
                        }
                    }
                }
                return result;
            }
        };
    }

    /**
     * 清空该地址的 HTTP 缓存
     */
    public void clearCache() {
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException e) {
                // A failed eviction is only logged.
                LogMe.e("ApiService", e);
            }
        }
    }

    private Retrofit retrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /** 同一地址共用一个磁盘缓存；没有应用环境时不缓存 */
    private static Cache cacheFor(String baseUrl) {
        // No context means no cache for this client.
        Context context = BaseApplication.mContext;
        if (context == null) {
            return null;
        }
        synchronized (caches) {
            Cache cache = caches.get(baseUrl);
            if (cache == null) {
                // One directory per address under the app cache dir, named "http-" plus the hex of
                // the address's hashCode.
                File dir = new File(context.getCacheDir(), "http-" + Integer.toHexString(baseUrl.hashCode()));
                cache = new Cache(dir, CACHE_SIZE);
                // The Cache object is stored so that later clients for the same address use this
                // one object for its directory.
                caches.put(baseUrl, cache);
            }
            return cache;
        }
    }

    /** 加上应用提供的请求头 */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Context context = BaseApplication.mContext;
            // The instanceof check also fails for null, in which case the request goes out
            // unchanged.
            if (context instanceof BaseApplication) {
                Map<String, String> headers = ((BaseApplication) context).getApiHeaders();
                if (headers != null && !headers.isEmpty()) {
                    Request.Builder builder = request.newBuilder();
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        // Headers the request already carries, for example from an @Header
                        // annotation, are kept; null values are skipped.
                        if (h.getValue() != null && request.header(h.getKey()) == null) {
                            builder.header(h.getKey(), h.getValue());
                        }
                    }
                    request = builder.build();
                }
            }
            return chain.proceed(request);
        }
    }
}
