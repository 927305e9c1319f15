/*
 * Serializable set of per-request network settings that implements NetworkProp; every field is
 * public and mutable and starts from the default set on its declaration, so callers adjust a fresh
 * instance field by field.
 */
package mtopsdk.event;

import java.io.Serializable;
import java.util.Map;
import mtopsdk.mtop.domain.EnvMode;
import mtopsdk.mtop.domain.NetworkProp;
import mtopsdk.mtop.domain.Protocol;
import mtopsdk.mtop.domain.RequestMethod;

public class MtopNetworkProp implements Serializable, NetworkProp {

	/**
	 * A fixed serialVersionUID keeps instances deserializable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -3528337805304245196L;
	/**
	 * 网络协议的类型，默认值：HTTPSECURE
	 */
	public Protocol protocol = Protocol.HTTPSECURE;

	/**
	 * 网络请求的方式类型，默认值：GET
	 */
	public RequestMethod method = RequestMethod.GET;

	/**
	 * 是否自动重定向，默认值：true
	 */
	public boolean autoRedirect = true;

	/**
	 * 对当前请求重试的最大次数， 默认值：1
	 */
	public int retryTimes = 1;

	/**
	 * 请求头
	 */
	public Map<String, String> requestHeaders;

	/**
	 * 是否矫正时间
	 */
	public boolean correctTimeStamp = false;

	/**
	 * TTID
	 */
	public String ttid;

	/**
	 * 是否使用缓存，默认值:false
	 */
	public boolean useCache = false;

	/**
	 * 强制刷新缓存，默认值:false
	 */
	public boolean forceRefreshCache = false;

	/**
	 * 请求参数
	 */
	public Map<String, String> queryParameterMap;

	public String pageUrl;

	/**
	 * Starts at -1 rather than the int default of 0.
	 */
	public int wuaFlag = -1;

	/**
	 * 网络连接超时时间
	 */
	public int connTimeout = 15 * 1000;

	/**
	 * 网络超时时间
	 */
	public int socketTimeout = 15 * 1000;

	/**
	 * 业务id
	 */
    public int bizId;

	/**
	 * 部署环境
	 */
    public EnvMode envMode = EnvMode.ONLINE;

    @Override
	public String toString() {
		// Lists every setting except pageUrl.
		return "MtopNetworkProp [protocol=" + protocol + ", method=" + method
				+ ", autoRedirect=" + autoRedirect + ", retryTimes="
				+ retryTimes + ", requestHeaders=" + requestHeaders
				+ ", correctTimeStamp=" + correctTimeStamp + ", ttid=" + ttid
				+ ", useCache=" + useCache + ", forceRefreshCache="
				+ forceRefreshCache + ", wuaFlag=" + wuaFlag
				+ ", queryParameterMap=" + queryParameterMap
				+ ", connTimeout=" + connTimeout + ", socketTimeout="
				+ socketTimeout + ", bizId=" + bizId + ", envMode=" + envMode
				+ "]";
	}

	/**
	 * Leaves every field at its declared default; bizId starts at 0 and the maps and strings at
	 * null.
	 */
	public MtopNetworkProp() {

	}
}
