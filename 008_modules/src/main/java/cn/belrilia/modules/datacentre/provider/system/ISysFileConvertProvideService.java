/*
 * Declares two uploads from external URLs, one for a single URL and one for several URLs split by
 * splitStr. Both return a String and may throw.
 */
package cn.belrilia.modules.datacentre.provider.system;

public interface ISysFileConvertProvideService {

    /**
     * 通过外链地址 将url资源上传到oss里面，存入文件管理表
     */
    String uploadOutUrlFile2Oss(String outOssUrl) throws Exception;

    /**
     * 通过外链地址 将多个url资源 合三个1个上传到oss里面，存入文件管理表
     */
    String uploadOutUrlFile2OssMore(String outOssUrlsMore, String splitStr) throws Exception;
}
