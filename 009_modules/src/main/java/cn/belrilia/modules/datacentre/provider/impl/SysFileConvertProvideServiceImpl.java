/*
 * Downloads files from external URLs and re-uploads them to OSS through the shared OssClientBean,
 * exposed as a Dubbo service. The single-URL method stages each download in a temporary file, and
 * deletes that file whether or not the upload succeeds. The multi-URL method splits its input and
 * calls the single-URL method once per piece, in order.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.hutool.http.HttpUtil;
import cn.belrilia.modules.datacentre.provider.system.ISysFileConvertProvideService;
import cn.belrilia.modules.datacentre.service.system.ISysFileService;
import cn.belrilia.modules.datacentre.util.FileUtils;
import cn.belrilia.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StopWatch;

/**
 * dubbo provide 系统文件转换接口
 */
@Slf4j
@DubboService(timeout = 1000000)
public class SysFileConvertProvideServiceImpl implements ISysFileConvertProvideService {
    @Autowired
    ISysFileService sysFileService;
    @Autowired
    OssClientBean ossClientBean;


    /**
     * 第三方文件转存为 OSS 文件链接
     */
    public String uploadOutUrlFile2Oss(String outOssUrl) throws Exception {

        String fileName = FileUtils.getFileNameFromURL(outOssUrl);
        String suffixName = FileUtils.suffixFromUrl(outOssUrl);

        File destFile = null;
        try {
            // The random UUID prefix keeps concurrent calls from sharing a temp file, and the
            // suffix taken from the URL gives the staged file the same extension.
            destFile = File.createTempFile(UUID.randomUUID().toString(), suffixName);

            StopWatch sw = new StopWatch();
            sw.start("download");

            HttpUtil.downloadFile(outOssUrl, destFile);

            sw.stop();
            log.info("下载第三方附件:耗时：{}s， 地址：{}", sw.getTotalTimeSeconds(), outOssUrl);

            // The stored object gets a fresh UUID name in the outurl/convertfile folder, with the
            // file name from the URL passed alongside it; whatever OSSPutObject returns is handed
            // back as is.
            String oss = ossClientBean.OSSPutObject(UUID.randomUUID() + "." + suffixName, destFile, "outurl/convertfile", fileName, null);

            return oss;
        } catch (Exception e) {
            log.error("转换异常：", e);
            throw e;
        }finally {
            // Runs on success and on failure, so no downloaded copy stays on disk after the call.
            if (destFile != null)
                destFile.delete();
        }
    }

    public String uploadOutUrlFile2OssMore(String outOssUrlsMore, String splitStr) throws Exception {
        String[] outOssUrlArr = StringUtils.splitByWholeSeparator(outOssUrlsMore, splitStr);
        List<String> resultList = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(outOssUrlArr)) {
            for (String outOssUrl : outOssUrlArr) {
                String result = uploadOutUrlFile2Oss(outOssUrl);

                resultList.add(result);
            }
        }
        return StringUtils.join(resultList,splitStr);
    }
}
