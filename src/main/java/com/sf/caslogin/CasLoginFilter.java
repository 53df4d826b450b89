/*
 * Talks to a CAS server over HTTP to log a user in, obtain service tickets, log out and fetch user
 * data, and reports most results as JSON objects with a "success" flag and, on failure, errorCode
 * and errorMessage values from CasErrorFlag. Login takes two requests: userLogin fetches the login
 * URL and keeps the lt and execution headers, the cookies and the URL in fields, and reAuth then
 * posts the credentials with them. setUrl stores the CAS and system URLs through CasConst setters,
 * which the login, ticket and logout paths read back, so it must run first; both constructors do
 * this. Each network entry point replaces httpParams and connManager with fresh ones from
 * getConnectionManager. getUserInfo takes its endpoint, timeout and fixed body fields from
 * CasLoginManager.mConfig instead, and returns the raw response text.
 */
package com.sf.caslogin;

import com.sf.caslogin.constants.CasConst;
import com.sf.caslogin.constants.CasErrorFlag;
import com.sf.caslogin.network.HttpsUtil;
import com.sf.caslogin.utils.CasLogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class CasLoginFilter {
    private long timeOut;
    /**
     * Chooses which HttpsUtil connection manager getConnectionManager builds; it is false unless
     * it is set through the three-argument constructor or setUrl.
     */
    private boolean isNewCasUrl;
    /**
     * Replaced at the start of userLogin, getSTBySystemUrl, logout and getUserInfo; reAuth reuses
     * the one userLogin left here, so reAuth is only valid right after userLogin on the same
     * instance.
     */
    private ClientConnectionManager connManager;
    private HttpParams httpParams;
    /**
     * Holds the value of the "execution" header from the first login response; reAuth posts it
     * back as the execution form field.
     */
    private String execution;
    /**
     * The exact URL of the first login request, query string included, so the credentials go to
     * the same address.
     */
    private String fromUrl;
    /**
     * Cookies from the first login response, copied into reAuth's new client, whose cookie store
     * starts empty.
     */
    private List<Cookie> lastCookies;
    /**
     * Holds the value of the "lt" header; when it is null or empty, reAuth skips the credential
     * post.
     */
    private String ltValue;

    /**
     * The base URL is used as given: a trailing slash on it ends up doubled in the stored paths.
     */
    public CasLoginFilter(String casBaseUrl, String sysUrl, boolean isNewCasUrl){
        this.timeOut = 10000;
        setUrl(casBaseUrl, sysUrl, isNewCasUrl);
    }

    /**
     * Uses the older connection manager, because isNewCasUrl is false.
     */
    public CasLoginFilter(String casBaseUrl, String sysUrl){
        this(casBaseUrl, sysUrl, false);
    }

    /**
     * The URLs are stored before the flag is set; the flag only affects connection managers built
     * after this call.
     */
    public void setUrl(String casBaseUrl, String sysUrl, boolean isNewCasUrl) {
        setUrl(casBaseUrl, sysUrl);
        this.isNewCasUrl = isNewCasUrl;
    }

    /**
     * For a base of "B", the login URL becomes "B/cas/login", the prefix "B/cas" and the logout
     * URL "B/cas/logout"; sysUrl is stored unchanged and later sent as the service parameter by
     * getSTicket.
     */
    public void setUrl(String casBaseUrl, String sysUrl){
        CasConst.setCasLoginUrl(casBaseUrl + "/cas/login");
        CasConst.setCasServerUrlPrefix(casBaseUrl + "/cas");
        CasConst.setCasLogoutUrl(casBaseUrl + "/cas/logout");
        CasConst.setSysUrl(sysUrl);
    }

    /**
     * isForPhone selects acctype=phone or acctype=emp. Only a JSONException becomes a
     * NETWORK_ERROR result here, because userLogin turns network failures into results itself; if
     * building that fallback also throws, the method returns null.
     */
    public JSONObject login(String username, String password, boolean isForPhone) {
        JSONObject res = null;
        try {
            // 统一登陆用户登陆
            res = userLogin(username, password, isForPhone);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                res = new JSONObject();
                res.put("success", false);
                res.put("errorCode", CasErrorFlag.NETWORK_ERROR);
                res.put("errorMessage", CasErrorFlag.NETWORK_ERROR_MSG);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Expects the TGC value that login placed in its result under "TGC", and asks for a ticket for
     * the stored system URL. Only a JSONException is converted here, as in login.
     */
    public JSONObject getSTicket(String tgc) {
        JSONObject res = null;
        try {
            // 获取Service Ticket
            res = getSTBySystemUrl(CasConst.getSysUrl(), tgc);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                res = new JSONObject();
                res.put("success", false);
                res.put("errorCode", CasErrorFlag.NETWORK_ERROR);
                res.put("errorMessage", CasErrorFlag.NETWORK_ERROR_MSG);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return res;
    }

    /**
     * 客户端获取用户资料
     * @param st
     * @param userHeaderMap
     * @param userBodyMap
     * @return
     * @throws JSONException
     */
    public String getUserInfo(String st,Map<String,String>userHeaderMap,Map<String,String>userBodyMap) throws JSONException {
        // Sends an application/json POST to the configured endpoint and returns the response body
        // text whatever the status, which is only logged. Only when an exception is thrown does it
        // return this JSON, serialized, with success false.
        JSONObject result = new JSONObject();
        result.put("success", false);
        //用http封装
        httpParams = new BasicHttpParams();
        connManager = getConnectionManager(httpParams);
        DefaultHttpClient client = new DefaultHttpClient(connManager, httpParams);
        // Sets the HttpClient connect timeout in milliseconds. Here it comes from the
        // configuration, while the other requests use a fixed 10000.
        client.getParams().setParameter("http.connection.timeout", CasLoginManager.mConfig.timeOut);
        try {
            //从配置获取接口地址
            String url = CasLoginManager.mConfig.loginUrl;
            HttpPost post = new HttpPost(url);
            // Caller headers replace the defaults that have exactly the same key; see buildHeader.
            Header[] headers = buildHeader(userHeaderMap);
            post.setHeaders(headers);
            StringEntity body = builderBody(st,userBodyMap);
            post.setEntity(body);
            HttpResponse res = client.execute(post);
            int httpCode = res.getStatusLine()
                    .getStatusCode();
            CasLogUtils.d("status="+httpCode);
            InputStream is = res.getEntity()
                    .getContent();
            return convertStreamToString(is);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            result.put("errorCode", CasErrorFlag.NETWORK_ERROR);
            result.put("errorMessage", CasErrorFlag.NETWORK_ERROR_MSG);
        } catch (IOException e) {
            e.printStackTrace();
            result.put("errorCode", CasErrorFlag.LOGIN_TIMEOUT);
            result.put("errorMessage", CasErrorFlag.LOGIN_TIMEOUT_MSG);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("errorCode", CasErrorFlag.SERVER_ERROR);
            result.put("errorMessage", CasErrorFlag.SERVER_ERROR_MSG);
        }finally {
            client.clearResponseInterceptors();
        }
        return result.toString();
    }


    /**
     * First login step: it fetches the login URL, and on a 200 response it hands off to reAuth,
     * whose result becomes the login result.
     */
    private JSONObject userLogin(String username, String password, boolean isForPhone) throws JSONException {
        httpParams = new BasicHttpParams();
        connManager = getConnectionManager(httpParams);

        JSONObject result = new JSONObject();
        result.put("success", true);

        String casLoginUrl = CasConst.getCasLoginUrl();
        // With isForPhone false the URL is the login URL followed by "?isapp=true&acctype=emp".
        String url = casLoginUrl + "?isapp=true&acctype=" + (isForPhone?"phone":"emp");
        DefaultHttpClient client = new DefaultHttpClient(connManager, httpParams);
        client.getParams().setParameter("http.connection.timeout", 10000);
        HttpPost post = new HttpPost(url);
        try {
            HttpResponse res = client.execute(post);
            // The body is discarded because only the headers and cookies matter. Consuming it lets
            // the connection be used again before reAuth sends its request on the same manager.
            if (res.getEntity() != null) {
                res.getEntity().consumeContent();
            }
            int httpCode = res.getStatusLine()
                    .getStatusCode();

            // Any status other than 200, including a redirect that comes back unfollowed, ends the
            // login with SERVER_ERROR, and no credentials are sent.
            if (httpCode != HttpStatus.SC_OK) {
                result.put("success", false);
                result.put("errorCode", CasErrorFlag.SERVER_ERROR);
                result.put("errorMessage", CasErrorFlag.SERVER_ERROR_MSG);
                return result;
            } else {
                // Kept so reAuth posts to the identical URL, query parameters included.
                fromUrl = url;
                // If lt or execution appears more than once, the last header wins. The values stay
                // in fields for reAuth and are cleared at the start of each login.
                ltValue = null;
                execution = null;
                // Header names are compared case-sensitively, so a header named "LT" is not picked
                // up.
                for (int i = 0; i < res.getAllHeaders().length; i++) {
                    if (res.getAllHeaders()[i].getName()
                            .equals("lt")) {
                        ltValue = res.getAllHeaders()[i].getValue();
                    }

                    if (res.getAllHeaders()[i].getName()
                            .equals("execution")) {
                        execution = res.getAllHeaders()[i].getValue();
                    }
                }
                // Saved so the credential post can send the cookies set by this response.
                lastCookies = client.getCookieStore()
                        .getCookies();
                // reAuth runs inside this try block, so the shutdown in the finally block happens
                // only after the second request has finished.
                return reAuth(username, password);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("errorCode", CasErrorFlag.NETWORK_ERROR);
            result.put("errorMessage", CasErrorFlag.NETWORK_ERROR_MSG);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("errorCode", CasErrorFlag.LOGIN_TIMEOUT);
            result.put("errorMessage", CasErrorFlag.LOGIN_TIMEOUT_MSG);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("errorCode", CasErrorFlag.SERVER_ERROR);
            result.put("errorMessage", CasErrorFlag.SERVER_ERROR_MSG);
            return result;
        }finally {
            client.clearResponseInterceptors();
            // Shuts down connManager, which reAuth's client also used, so a later reAuth without a
            // new userLogin has no live manager.
            client.getConnectionManager().shutdown();
        }
    }

    private ClientConnectionManager getConnectionManager(HttpParams httpParams) {
        // The two HttpsUtil factories receive the same fresh params; isNewCasUrl is the only thing
        // that decides between them.
        if (isNewCasUrl) {
            return HttpsUtil.getSfHttpsClientConnectionManagerForNewCasLogin(httpParams);
        } else {
            return HttpsUtil.getSfHttpsClientConnectionManager(httpParams);
        }
    }

    /**
     * Builds a URL from fromUrl only to check that it parses. A MalformedURLException is reported
     * as LOGIN_TIMEOUT instead of being thrown.
     */
    private JSONObject reAuth(String username, String password) throws JSONException {
        try {
            new URL(fromUrl);
            return reAuth(fromUrl, username, password);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            JSONObject result = new JSONObject();
            result.put("success", false);
            result.put("errorCode", CasErrorFlag.LOGIN_TIMEOUT);
            result.put("errorMessage", CasErrorFlag.LOGIN_TIMEOUT_MSG);
            return result;
        }
    }

    /**
     * Second login step: it posts lt, execution and the credentials as a form, and treats the
     * login as successful only if a TGC cookie comes back.
     */
    private JSONObject reAuth(String url, String username, String password) throws JSONException {
        JSONObject res = new JSONObject();
        res.put("success", true);

        // With no lt value, the result is success true with no TGC and no request sent, so callers
        // that need the TGC must check for the key.
        if (ltValue == null || ltValue.equals("")) {
            return res;
        } else {
            // A new client on the shared manager and params; its cookie store is filled from
            // lastCookies below.
            DefaultHttpClient client = new DefaultHttpClient(connManager, httpParams);
            HttpPost post = new HttpPost(url);

            CookieSpecFactory csf = new CookieSpecFactory() {
                @Override
                public CookieSpec newInstance(HttpParams arg0) {
                    return new BrowserCompatSpec() {
                        @Override
                        public void validate(Cookie arg0, CookieOrigin arg1)
                                throws MalformedCookieException {
                        }
                    };
                }
            };

            // Form fields in the order they are sent. execution may be null if the first response
            // had no such header.
            List<NameValuePair> postData = new ArrayList<>();
            postData.add(new BasicNameValuePair("lt", ltValue));
            postData.add(new BasicNameValuePair("execution", execution));
            postData.add(new BasicNameValuePair("username", username));
            postData.add(new BasicNameValuePair("password", password));
            postData.add(new BasicNameValuePair("_eventId", "submit"));
            postData.add(new BasicNameValuePair("submit", "LOGIN"));
            if (lastCookies != null) {
                for (Cookie lastCookie : lastCookies) {
                    client.getCookieStore().addCookie(lastCookie);
                }
            }
            try {
                // Form values are URL-encoded as UTF-8.
                post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
                HttpResponse response = client.execute(post);
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }

                // A 200 response alone does not mean success; a TGC cookie in the store decides
                // it.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    CookieStore cookiestore = client.getCookieStore();
                    List<Cookie> cookies = cookiestore.getCookies();
                    if (isLoginValid(cookies, res)) {
                        res.put("success", true);
                    } else {
                        res.put("success", false);
                        // Only the first "error" header is read. If there is none, the result has
                        // success false with no errorCode or errorMessage.
                        if (response.containsHeader("error")) {
                            Header[] headers = response.getHeaders("error");
                            String value = headers[0].getValue();
                            // Both "ServerException" and any unrecognised value map to
                            // FAILED_LOGIN; for example "SomeOtherException" gives FAILED_LOGIN.
                            switch(value) {
                            case "FailedLoginException":
                                res.put("errorCode", CasErrorFlag.INVALID_PASSWORD);
                                res.put("errorMessage", CasErrorFlag.INVALID_PASSWORD_MSG);
                                break;
                            case "AccountNotFoundException":
                                res.put("errorCode", CasErrorFlag.ACCOUNT_NOT_FOUND);
                                res.put("errorMessage", CasErrorFlag.ACCOUNT_NOT_FOUND_MSG);
                                break;
                            case "AccountLockedException":
                                res.put("errorCode", CasErrorFlag.ACCOUNT_LOCKED);
                                res.put("errorMessage", CasErrorFlag.ACCOUNT_LOCKED_MSG);
                                break;
                            case "ServerException":
                                res.put("errorCode", CasErrorFlag.FAILED_LOGIN);
                                res.put("errorMessage", CasErrorFlag.FAILED_LOGIN_MSG);
                                break;
                            default:
                                res.put("errorCode", CasErrorFlag.FAILED_LOGIN);
                                res.put("errorMessage", CasErrorFlag.FAILED_LOGIN_MSG);
                            }
                        }
                    }
                } else {
                    res.put("success", false);
                    res.put("errorCode", CasErrorFlag.SERVER_ERROR);
                    res.put("errorMessage", CasErrorFlag.SERVER_ERROR_MSG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                res.put("success", false);
                res.put("errorCode", CasErrorFlag.LOGIN_TIMEOUT);
                res.put("errorMessage", CasErrorFlag.LOGIN_TIMEOUT_MSG);
            }finally {
                client.clearResponseInterceptors();
            }
        }
        return res;
    }

    /**
     * Scans the cookies for the first one named exactly "TGC" and, as a side effect, writes its
     * value into res under "TGC". A null or empty list gives false and leaves res unchanged.
     */
    private boolean isLoginValid(List<Cookie> cookies, JSONObject res) throws JSONException {
        if (cookies == null || cookies.size() == 0) {
            return false;
        }
        boolean loginValid = false;
        for (Cookie cookie : cookies) {
            if (cookie.getName().equals("TGC")) {
                loginValid = true;
                res.put("TGC", cookie.getValue());
                break;
            }
        }

        return loginValid;
    }

    /**
     * Exchanges a TGC for a service ticket. It sends the TGC as a cookie to the login URL with a
     * service parameter and reads the ticket from the redirecturl response header rather than
     * following a redirect. ST starts as "" so a failed result still has the key.
     */
    private JSONObject getSTBySystemUrl(String sysUrl, String tgc) throws JSONException {
        JSONObject res = new JSONObject();
        res.put("success", true);
        res.put("ST", "");

        httpParams = new BasicHttpParams();
        connManager = getConnectionManager(httpParams);
        DefaultHttpClient client = new DefaultHttpClient(connManager, httpParams);
        client.getParams().setParameter("http.connection.timeout", 10000);

        // The cookie domain is the host of the CAS login URL. If that URL does not parse, the
        // error is only printed and the cookie is added without a domain.
        BasicClientCookie cookie = new BasicClientCookie("TGC", tgc);
        try {
            URI casLoginUri = new URI(CasConst.getCasLoginUrl());
            cookie.setDomain(casLoginUri.getHost());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        client.getCookieStore().addCookie(cookie);

        String casLoginUrl = CasConst.getCasLoginUrl();
        String url = casLoginUrl;
        try {
            // The service value is form-encoded, so "a b/c" becomes "a+b%2Fc". If encoding fails,
            // the request goes to the bare login URL.
            url = url + "?" + "service" + "=" + URLEncoder.encode(sysUrl, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPost post = new HttpPost(url);
        try {
            HttpResponse responseSt = client.execute(post);
            if (responseSt.getEntity() != null) {
                responseSt.getEntity().consumeContent();
            }
            // A non-200 status here is reported as NETWORK_ERROR, whereas the login steps report
            // it as SERVER_ERROR.
            if (responseSt.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                if (responseSt.containsHeader("redirecturl")) {
                    Header[] headers = responseSt.getHeaders("redirecturl");
                    String value = headers[0].getValue();

                    // find() succeeds when "ticket=ST-" appears anywhere in the value. That
                    // guarantees the split below yields an element at index 1.
                    Pattern p = Pattern.compile(".*ticket=ST-.*");
                    java.util.regex.Matcher m = p.matcher(value);
                    if (m.find()) {
                        res.put("success", true);
                        // The text after the first "ticket=" is kept up to the next "&".
                        // So "x?ticket=ST-1-ab" gives "ST-1-ab", and "x?ticket=ST-1&y=2" gives
                        // "ST-1".
                        res.put("ST", value.split("ticket=")[1].split("&")[0]);
                    } else {
                        res.put("success", false);
                        res.put("errorCode", CasErrorFlag.GET_TICKET_FAILED);
                        res.put("errorMessage", CasErrorFlag.GET_TICKET_FAILED_MSG);
                    }
                } else {
                    res.put("success", false);
                    res.put("errorCode", CasErrorFlag.GET_TICKET_FAILED);
                    res.put("errorMessage", CasErrorFlag.GET_TICKET_FAILED_MSG);
                }
            } else {
                res.put("success", false);
                res.put("errorCode", CasErrorFlag.NETWORK_ERROR);
                res.put("errorMessage", CasErrorFlag.NETWORK_ERROR_MSG);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            res.put("success", false);
            res.put("errorCode", CasErrorFlag.NETWORK_ERROR);
            res.put("errorMessage", CasErrorFlag.NETWORK_ERROR_MSG);
        } catch (IOException e) {
            e.printStackTrace();
            res.put("success", false);
            res.put("errorCode", CasErrorFlag.LOGIN_TIMEOUT);
            res.put("errorMessage", CasErrorFlag.LOGIN_TIMEOUT_MSG);
        } catch (Exception e) {
            e.printStackTrace();
            res.put("success", false);
            res.put("errorCode", CasErrorFlag.SERVER_ERROR);
            res.put("errorMessage", CasErrorFlag.SERVER_ERROR_MSG);
        }finally {
            client.clearResponseInterceptors();
            // Each ticket request builds its own manager and shuts it down here.
            client.getConnectionManager().shutdown();
        }

        return res;
    }

    /**
     * Logs out the given TGC; only a JSONException is turned into a NETWORK_ERROR result, as in
     * login.
     */
    public JSONObject casLogout(String tgc) {
        JSONObject res = null;
        try {
            // 退出
            res = logout(tgc);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                res = new JSONObject();
                res.put("success", false);
                res.put("errorCode", CasErrorFlag.NETWORK_ERROR);
                res.put("errorMessage", CasErrorFlag.NETWORK_ERROR_MSG);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return res;
    }

    /**
     * Sends the TGC as a cookie to the logout URL and treats any 200 response as success. No
     * "success" key is set before the request, so each branch below sets it.
     */
    private JSONObject logout(String tgc) throws JSONException {
        JSONObject res = new JSONObject();
        httpParams = new BasicHttpParams();
        connManager = getConnectionManager(httpParams);
        DefaultHttpClient client = new DefaultHttpClient(connManager, httpParams);
        client.getParams().setParameter("http.connection.timeout", 10000);

        BasicClientCookie cookie = new BasicClientCookie("TGC", tgc);
        try {
            URI casLoginUri = new URI(CasConst.getCasLoginUrl());
            // The domain comes from the login URL, which matches the logout host when both come
            // from the same setUrl call.
            cookie.setDomain(casLoginUri.getHost());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        client.getCookieStore().addCookie(cookie);

        // casLoginUrl holds the logout URL here.
        String casLoginUrl = CasConst.getCasLogoutUrl();
        String url = casLoginUrl;

        HttpPost post = new HttpPost(url);
        try {
            HttpResponse response = client.execute(post);
            // The body is read fully before the status check and printed to standard output. A
            // response with no entity throws here and falls into the generic catch, which reports
            // SERVER_ERROR.
            String encodedString = convertStreamToString(response.getEntity()
                    .getContent());
            System.out.println(encodedString);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                res.put("success", true);
            } else {
                res.put("success", false);
                res.put("errorCode", CasErrorFlag.SERVER_ERROR);
                res.put("errorMessage", CasErrorFlag.SERVER_ERROR_MSG);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            res.put("success", false);
            res.put("errorCode", CasErrorFlag.NETWORK_ERROR);
            res.put("errorMessage", CasErrorFlag.NETWORK_ERROR_MSG);
        } catch (IOException e) {
            e.printStackTrace();
            res.put("success", false);
            res.put("errorCode", CasErrorFlag.LOGIN_TIMEOUT);
            res.put("errorMessage", CasErrorFlag.LOGIN_TIMEOUT_MSG);
        } catch (Exception e) {
            e.printStackTrace();
            res.put("success", false);
            res.put("errorCode", CasErrorFlag.SERVER_ERROR);
            res.put("errorMessage", CasErrorFlag.SERVER_ERROR_MSG);
        }finally {
            client.clearResponseInterceptors();
        }
        return res;
    }

    /**
     * Joins the lines with no separators, so "a\nb" becomes "ab". It decodes with the platform
     * default charset. An IOException partway through returns the text read so far, and the stream
     * is closed in every case.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Starts from the version, Accept and content-type defaults, then copies in the caller's
     * entries, which replace any default whose key matches exactly; "Content-Type" does not
     * replace "content-type", so both are sent. The order in the array follows HashMap iteration,
     * which is unspecified.
     */
    private Header[] buildHeader(Map<String, String> header) {
        /*****header****/
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("version", "1.0");
        headers.put("Accept","application/json");
        headers.put("content-type","application/json");
        if (header != null) {
            for (Map.Entry<String, String> map : header.entrySet()) {
                headers.put(map.getKey(),map.getValue());
            }
        }
        // Sized after the merge, so {"version":"2.0","x":"1"} gives four headers, because version
        // is overwritten, not added.
        Header[] ms = new Header[headers.size()];
        int i = 0;
        for (Map.Entry<String, String> map : headers.entrySet()) {
            ms[i] = new BasicHeader(map.getKey(),map.getValue());
            i++;
        }
        return ms;
    }

    /**
     * 组合参数
     * @param st
     * @param userBodyMap
     * @return
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */
    private StringEntity builderBody(String st,Map<String,String>userBodyMap) throws
            UnsupportedEncodingException, JSONException {
        // Fixed fields from the configuration go in first, so a userBodyMap entry with the same
        // key, such as "ticket", replaces them. With org.json, putting a null value removes the
        // key, so a null st leaves out "ticket".
        JSONObject jsonMap = new JSONObject();
        //=========所有接入系统统一的参数============

        jsonMap.put("service", CasLoginManager.mConfig.casSystemUrl);
        jsonMap.put("ticket", st);
        jsonMap.put("appKey", CasLoginManager.mConfig.appKey);
        jsonMap.put("appSecret", CasLoginManager.mConfig.appSecrect);
        jsonMap.put("deviceId", CasLoginManager.mConfig.deviceId);
        //=========所有接入系统统一的参数============

        if (userBodyMap != null) {
            for (Map.Entry<String, String> map : userBodyMap.entrySet()) {
                jsonMap.put(map.getKey(), map.getValue());
            }
        }

        // The JSON text is encoded as UTF-8 bytes for the request body.
        StringEntity stringBody = new StringEntity(jsonMap.toString(), HTTP.UTF_8);
        stringBody.setContentType("text/json");
        stringBody.setContentEncoding("UTF-8");
        stringBody.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        return stringBody;
    }
}
