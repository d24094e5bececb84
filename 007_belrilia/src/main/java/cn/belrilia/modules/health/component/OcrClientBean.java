/*
 * Runs Huawei Cloud OCR on files stored in the file table in three ways: general table recognition
 * mapped onto a caller's bean type, smart document recognition whose returned Excel is read with
 * EasyExcel, and seal detection whose cropped seal images are uploaded to OSS and recorded as new
 * file rows. Each task has a fileId entry point that looks up the file record, downloads PDFs to
 * the system temp directory to count or render pages, and hands each page to a url/base64 overload
 * that calls the OCR service. Other file types go straight to the overload with the record's full
 * OSS URL. The fileId entry points catch exceptions, log them, return whatever was collected and
 * delete their temp files in finally blocks. The injected ak and sk are read by getClient on every
 * OCR call.
 */
package cn.belrilia.modules.health.component;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.MD5;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.file.FileUploadSimple;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.read.listener.PageReadListener;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.huaweicloud.sdk.core.auth.BasicCredentials;
import com.huaweicloud.sdk.core.auth.ICredential;
import com.huaweicloud.sdk.core.http.HttpConfig;
import com.huaweicloud.sdk.ocr.v1.OcrClient;
import com.huaweicloud.sdk.ocr.v1.model.GeneralTableRequestBody;
import com.huaweicloud.sdk.ocr.v1.model.GeneralTableWordsBlockList;
import com.huaweicloud.sdk.ocr.v1.model.RecognizeGeneralTableRequest;
import com.huaweicloud.sdk.ocr.v1.model.RecognizeGeneralTableResponse;
import com.huaweicloud.sdk.ocr.v1.model.RecognizeSealRequest;
import com.huaweicloud.sdk.ocr.v1.model.RecognizeSealResponse;
import com.huaweicloud.sdk.ocr.v1.model.RecognizeSmartDocumentRecognizerRequest;
import com.huaweicloud.sdk.ocr.v1.model.RecognizeSmartDocumentRecognizerResponse;
import com.huaweicloud.sdk.ocr.v1.model.SealList;
import com.huaweicloud.sdk.ocr.v1.model.SealRequestBody;
import com.huaweicloud.sdk.ocr.v1.model.SmartDocumentRecognizerRequestBody;
import com.huaweicloud.sdk.ocr.v1.model.SmartDocumentRecognizerResult;
import com.huaweicloud.sdk.ocr.v1.model.SmartDocumentRecognizerTableBlock;
import com.huaweicloud.sdk.ocr.v1.model.WordsRegionList;
import com.huaweicloud.sdk.ocr.v1.region.OcrRegion;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import lombok.extern.slf4j.Slf4j;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 华为 文字识别
 */
@Component
@Slf4j
public class OcrClientBean {

    /**
     * OCR Access Key。
     */
    @Value("${ocr.ak}")
    private String ak;

    /**
     * OCR Secret Access Key。
     */
    @Value("${ocr.sk}")
    private String sk;

    /**
     * File records: fetched by id in each fileId entry point, fetched by hash to reuse seal images
     * already stored, and inserted after a seal upload.
     */
    @Autowired
    private ISysFileProvideService fileService;
    /**
     * Downloads stored PDFs into the temp directory and uploads seal crops.
     */
    @Autowired
    private OssClientBean ossClientBean;
    /**
     * Snowflake ids are appended to temp and upload file names, so repeated or concurrent calls on
     * the same file write to different paths.
     */
    @Autowired
    protected IdWorker idworker;

    /**
     * 系统临时文件 目录
     *
     * @return
     */
    public String getStrPath() {
        // java.io.tmpdir may or may not end with a separator, so it is normalised to let callers
        // append a bare file name, e.g. "/tmp" becomes "/tmp/".
        String strPath = System.getProperty("java.io.tmpdir");
        if (!strPath.endsWith(File.separator)) {
            strPath = strPath + File.separator;
        }
        return strPath;
    }

    /**
     * 获取 OcrClient 实例
     *
     * @return
     */
    public OcrClient getClient() {
        // A new client is built on every call with the default HTTP settings, and nothing is
        // cached between requests.
        HttpConfig config = HttpConfig.getDefaultHttpConfig();

        // The credentials come from the ocr.ak and ocr.sk properties injected at startup.
        ICredential auth = new BasicCredentials()
                .withAk(ak)
                .withSk(sk);

        // The region is fixed to cn-north-4; OcrRegion.valueOf throws for a name it does not know.
        return OcrClient.newBuilder()
                .withHttpConfig(config)
                .withCredential(auth)
                .withRegion(OcrRegion.valueOf("cn-north-4"))
                .build();
    }


    /**
     * 通用表格ocr识别
     *
     * @param fileId          文件 id
     * @param headKeywords    表头关键字 间隔逗号 如：序号,车牌号
     * @param toBeReturnModel 表格要返回的实体类 对象
     * @param <T>             表格要返回的实体类
     * @return List<toBeReturnModel>
     */
    public <T> List<T> getGeneralTable(Long fileId, String headKeywords, T toBeReturnModel) {
        List<T> list = new ArrayList<>();
        // A null id, a null template or a missing record gives an empty list, not an exception.
        if (fileId == null || toBeReturnModel == null) {
            return list;
        }
        SysFileModel model = fileService.getFileById(fileId);
        if (model == null) {
            return list;
        }

        // Collects every temp file (the downloaded PDF and each rendered page image) so that the
        // finally block can delete all of them, even after a failure part way through.
        List<File> files = new ArrayList<>();
        PDDocument document = null;
        try {
            // 看看是否是pdf文件
            String fileExt = FileUtil.getSuffix(model.getFileName());
            // The suffix must equal "pdf" exactly, so a name ending in ".PDF" takes the URL branch
            // instead.
            if (Objects.equals(fileExt, "pdf")) {
                // pdf 文件
                String fileName = FileUtil.getPrefix(model.getFileName()) + idworker.nextId() + "." + fileExt;
                ossClientBean.downloadFile(model.getDestPath(), getStrPath(), fileName);
                String fullPath = getStrPath() + fileName;
                File file = new File(fullPath);
                files.add(file);
                //加载pdf文件为PDDocument 实例
                document = PDDocument.load(file);
                //创建PDFRenderer 实例
                PDFRenderer renderer = new PDFRenderer(document);
                //创建dpi为300的图像
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    // Pages are indexed from 0 here. Each page is rendered at 300 DPI, saved as a
                    // JPEG, read back and sent as base64. The other two entry points send the OSS
                    // URL with a page number instead.
                    BufferedImage image = renderer.renderImageWithDPI(i, 300);
                    String ocrImageFullPath = getStrPath() + "ocr_general_image_" + idworker.nextId() + ".jpg";
                    File imageFile = new File(ocrImageFullPath);
                    // The image is registered for deletion before it is written, so a failed write
                    // still leaves no file behind.
                    files.add(imageFile);
                    ImageIO.write(image, "jpg", imageFile);
                    byte[] bytes = Files.readAllBytes(Paths.get(ocrImageFullPath));
                    String imageBase64 = Base64.getEncoder().encodeToString(bytes);

                    // The url is null so that the overload takes its base64 branch; the overload
                    // throws if both or neither are set.
                    List<T> generalTable = getGeneralTable(null, imageBase64, headKeywords, toBeReturnModel);
                    if (CollectionUtils.isNotEmpty(generalTable)) {
                        list.addAll(generalTable);
                    }
                }
            } else {
                // Nothing is downloaded for non-PDF files, so the files list stays empty and only
                // the OSS URL is sent.
                list = getGeneralTable(model.getFullOssurl(), null, headKeywords, toBeReturnModel);
            }
        } catch (Exception e) {
            log.error("ocr扫描表格(通用表格识别)内容失败", e);
            e.printStackTrace();
        } finally {
            // The document is closed before the temp files are deleted, which releases its hold on
            // the downloaded PDF first.
            if (document != null) {
                try {
                    document.close();
                } catch (IOException e) {
                    log.error("关闭文档失败", e);
                    e.printStackTrace();
                }
            }
            if (CollectionUtils.isNotEmpty(files)) {
                for (File file : files) {
                    FileUtil.del(file);
                }
            }
        }
        return list;
    }

    /**
     * 智慧文档识别
     * pdf 文件按页逐页识别
     *
     * @param fileId          文件 id
     * @param toBeReturnModel 表格要返回的实体类 对象
     * @param <T>             表格要返回的实体类
     * @return List<toBeReturnModel>
     */
    public <T> List<T> getSmartDocument(Long fileId, T toBeReturnModel) {
        List<T> list = new ArrayList<>();
        if (fileId == null || toBeReturnModel == null) {
            return list;
        }
        SysFileModel model = fileService.getFileById(fileId);
        if (model == null) {
            return list;
        }
        // Only the downloaded PDF needs cleanup here, because pages are not rendered; the PDF is
        // loaded only to count its pages.
        File file = null;
        PDDocument document = null;
        try {
            // 看看是否是pdf文件
            String fileExt = FileUtil.getSuffix(model.getFileName());
            if (Objects.equals(fileExt, "pdf")) {
                // pdf 文件
                String fileName = FileUtil.getPrefix(model.getFileName()) + idworker.nextId() + "." + fileExt;
                ossClientBean.downloadFile(model.getDestPath(), getStrPath(), fileName);
                String fullPath = getStrPath() + fileName;
                file = new File(fullPath);
                // pdf 文件
                document = PDDocument.load(file);
                int pageCount = document.getNumberOfPages();
                // Page numbers start at 1 for the service's PDF page field, e.g. a 3-page PDF
                // makes three calls with pages 1, 2 and 3, each with the same OSS URL.
                for (int i = 1; i <= pageCount; i++) {
                    // 每次返回一页的数据
                    List<T> smartDocument = getSmartDocument(model.getFullOssurl(), null, i, toBeReturnModel);
                    if (CollectionUtils.isNotEmpty(smartDocument)) {
                        list.addAll(smartDocument);
                    }
                }

            } else {
                // A null page number means the whole file is sent in one call and read with the
                // template's header mapping.
                list = getSmartDocument(model.getFullOssurl(), null, null, toBeReturnModel);
            }
        } catch (Exception e) {
            log.error("ocr扫描表格(智慧文档识别)内容失败", e);
            e.printStackTrace();
        } finally {
            if (document != null) {
                try {
                    document.close();
                } catch (IOException e) {
                    log.error("关闭文档失败", e);
                    e.printStackTrace();
                }
            }
            if (file != null) {
                FileUtil.del(file);
            }
        }
        return list;
    }

    /**
     * 使用ocr，返回传入文件的印章截图文件
     *
     * @param fileId    pdf/png/jpg 的fileId
     * @param operateId 操作人id
     * @return List<SysFile> 未识别成功返回空集
     */
    public List<SysFileModel> getSealImage(Long fileId, Long operateId) {
        List<SysFileModel> list = new ArrayList<>();
        if (fileId == null) {
            return list;
        }
        SysFileModel model = fileService.getFileById(fileId);
        if (model == null) {
            return list;
        }
        File file = null;
        try {
            // 看看是否是pdf文件
            String fileExt = FileUtil.getSuffix(model.getFileName());
            if (Objects.equals(fileExt, "pdf")) {
                // pdf 文件
                String fileName = FileUtil.getPrefix(model.getFileName()) + idworker.nextId() + "." + fileExt;
                ossClientBean.downloadFile(model.getDestPath(), getStrPath(), fileName);
                String fullPath = getStrPath() + fileName;
                file = new File(fullPath);
                // pdf 文件
                PDDocument document = PDDocument.load(file);
                int pageCount = document.getNumberOfPages();
                document.close();
                for (int i = 1; i <= pageCount; i++) {
                    // 每次返回一页的数据
                    List<SysFileModel> sysFileModels = getSealImage(model.getFullOssurl(), null, i, operateId);
                    if (CollectionUtils.isNotEmpty(sysFileModels)) {
                        list.addAll(sysFileModels);
                    }
                }

            } else {
                list = getSealImage(model.getFullOssurl(), null, null, operateId);
            }
        } catch (Exception e) {
            log.error("ocr扫描印章截图失败", e);
            e.printStackTrace();
        } finally {
            if (file != null) {
                FileUtil.del(file);
            }
        }
        return list;
    }


    /**
     * 通用表格识别
     *
     * @param url             表格文件图片的 oss url
     * @param imageBase64     表格文件 图片的 base64 编码
     * @param headKeywords    表头关键字 间隔逗号 如：序号,车牌号
     * @param toBeReturnModel 表格要返回的实体类 对象
     * @param <T>             表格要返回的实体类
     * @return List<toBeReturnModel>
     */
    public <T> List<T> getGeneralTable(String url, String imageBase64, String headKeywords, T toBeReturnModel) {

        // Exactly one of url and imageBase64 must be non-blank. These checks throw instead of
        // returning empty; the fileId entry point catches the exception.
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(imageBase64)) {
            throw new RuntimeException("url和imageBase64 二选一");
        }
        if (StringUtils.isBlank(url) && StringUtils.isBlank(imageBase64)) {
            throw new RuntimeException("url和imageBase64 均为空");
        }


        RecognizeGeneralTableRequest request = new RecognizeGeneralTableRequest();
        GeneralTableRequestBody body = new GeneralTableRequestBody();
        if (StringUtils.isNotBlank(url)) {
            body.withUrl(url);
        } else if (StringUtils.isNotBlank(imageBase64)) {
            body.withImage(imageBase64);
        }
        //是否需要返回文字的位置信息
        body.setReturnTextLocation(true);
        //是否需要返回“矫正矩阵”
        body.setReturnRectificationMatrix(true);

        request.withBody(body);
        List<T> list = new ArrayList<>();
        try {
            // Each request builds its own client through getClient.
            RecognizeGeneralTableResponse response = getClient().recognizeGeneralTable(request);
            if (response == null || response.getResult() == null) {
                return list;
            }
            // Only word regions of type "table" are kept, and all other region types are dropped.
            List<WordsRegionList> tableList = response.getResult().getWordsRegionList().stream().filter(c -> c != null && c.getType().equals("table")).collect(Collectors.toList());
            // Columns are mapped by position in declaration order: cell j of a row is assigned to
            // the j-th declared field as a String, so the template's fields must be String-typed
            // for field.set to succeed.
            Field[] declaredFields = toBeReturnModel.getClass().getDeclaredFields();
            for (WordsRegionList wordsRegionList : tableList) {
                if (wordsRegionList == null) {
                    continue;
                }
                List<GeneralTableWordsBlockList> wordsBlockList = wordsRegionList.getWordsBlockList();

                if (CollectionUtils.isEmpty(wordsBlockList)) {
                    continue;
                }

                //查询出最大的 行号
                int rowMaxNum = wordsBlockList
                        .stream()
                        .mapToInt(c -> c.getRows().get(0))
                        .max()
                        .orElse(-1);
                // 这里 i<=rowMaxNum   而不是  rowMaxNum-1   因为下标从0开始计数
                for (int i = 0; i <= rowMaxNum; i++) {

                    // A cell's row is the first entry of its rows list. Cells are grouped per row
                    // in the order the service returned them, e.g. a maximum row of 4 gives passes
                    // 0 to 4, and empty rows are skipped.
                    int finalI = i;
                    // 某一行的 所有列 组成的ArrayList
                    List<String> oneRow = wordsBlockList.stream().filter(c -> c.getRows().get(0) == finalI).map(GeneralTableWordsBlockList::getWords).collect(Collectors.toList());
                    // 检测 一行数据是否有数据
                    if (CollectionUtils.isEmpty(oneRow) || oneRow.stream().noneMatch(org.apache.commons.lang3.StringUtils::isNotBlank)) {
                        // Rows whose cells are all blank produce no instance.
                        continue;
                    }
                    // 匹配到两个及以上表头关键字的行视为表头，跳过
                    long count = oneRow.stream().filter(o1 -> StringUtils.isNotBlank(headKeywords) && headKeywords.contains(o1)).distinct().count();
                    // A cell counts when its text is a substring of headKeywords, and at least two
                    // distinct matches mark a header row. E.g. with "序号,车牌号", the row
                    // ["序号","车牌号","备注"] scores 2 and is skipped.
                    if (count >= 2) {
                        continue;
                    }
                    // When there are fewer cells than fields, the code assumes the last non-blank
                    // cell holds several columns. Trailing blank cells are removed, then that cell
                    // is split on whitespace. E.g. with 3 fields, ["1","A 123",""] becomes
                    // ["1","A","123"]. Only one split is done, even if the row is still short.
                    if (oneRow.size() < declaredFields.length) {
                        // 现有列数少  一行 识别的结果并不全
                        // 1 获取 最后一个非空的值 value 并且删除掉
                        // 2 以空格为分割符 将value转换 为 String[] array
                        // 3 将array 追加到oneRow
                        for (int k = oneRow.size() - 1; k >= 0; k--) {
                            if (StringUtils.isNotBlank(oneRow.get(k))) {
                                // The split pieces replace the original cell at the end of the
                                // row, so column order is kept.
                                String[] parts = oneRow.get(k).split("\\s+");
                                // 删除oneRow 中被拆分的值
                                oneRow.remove(k);

                                // 将 parts 追加到oneRow 这个集合中
                                oneRow.addAll(Arrays.asList(parts));

                                // 跳出循环
                                break;
                            } else {
                                // 当前值为空值 的话 删除
                                oneRow.remove(k);
                            }
                        }
                    }
                    // 创建T类型的实例
                    T instance = (T) toBeReturnModel.getClass().newInstance();
                    // 遍历属性并赋值给实例
                    for (int j = 0; j < declaredFields.length; j++) {
                        // The instance comes from the template's class through its no-arg
                        // constructor, so the template object supplies only its type. Fields past
                        // the row's cell count keep their defaults, and extra cells are ignored.
                        Field field = declaredFields[j];
                        field.setAccessible(true); // 设置私有字段可访问
                        if (j < oneRow.size()) {
                            field.set(instance, oneRow.get(j));
                        }
                    }
                    // One instance is added per data row, in table order and then in row-index
                    // order.
                    list.add(instance);

                }
            }

        } catch (Exception e) {
            // Any failure, whether from the API, reflection or type mismatch, stops the loop and
            // returns the rows collected so far.
            log.error("ocr表格识别错误：" + e.getMessage());
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 智慧文档识别
     *
     * @param url             表格文件图片的 oss url
     * @param imageBase64     表格文件 图片的 base64 编码
     * @param pdfPageNumber   pdf文件 返回第几页数据
     * @param toBeReturnModel 表格要返回的实体类 对象
     * @param <T>             表格要返回的实体类
     * @return List<toBeReturnModel>
     */
    public <T> List<T> getSmartDocument(String url, String imageBase64, Integer pdfPageNumber, T toBeReturnModel) {
        // Same rule as the table overload: exactly one source, otherwise it throws.
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(imageBase64)) {
            throw new RuntimeException("url和imageBase64 二选一");
        }
        if (StringUtils.isBlank(url) && StringUtils.isBlank(imageBase64)) {
            throw new RuntimeException("url和imageBase64 均为空");
        }
        // The request asks for table parsing, Excel output and seal erasure; only the per-table
        // Excel is read below.
        RecognizeSmartDocumentRecognizerRequest request = new RecognizeSmartDocumentRecognizerRequest();
        SmartDocumentRecognizerRequestBody body = new SmartDocumentRecognizerRequestBody();
        if (StringUtils.isNotBlank(url)) {
            body.withUrl(url);
        } else if (StringUtils.isNotBlank(imageBase64)) {
            body.withData(imageBase64);
        }
        // 解表格
        body.withTable(true);
        //返回识别结果excel文件
        body.withReturnExcel(true);
        //去除盖章
        body.withEraseSeal(true);

        // The page number is set only for PDF pages; when it is null, no page selector is sent.
        if (pdfPageNumber != null) {
            // pdf文件 第几页
            body.withPdfPageNumber(pdfPageNumber);
        }

        request.withBody(body);
        List<T> list = new ArrayList<>();
        Path tempFilePath = null;
        try {
            // Each table that has Excel data is decoded into its own temp .xlsx file, and the rows
            // read from it are appended to the list.
            RecognizeSmartDocumentRecognizerResponse response = getClient().recognizeSmartDocumentRecognizer(request);
            if (response != null && !CollectionUtils.isEmpty(response.getResult())) {
                for (SmartDocumentRecognizerResult recognizerResult : response.getResult()) {
                    if (recognizerResult == null || recognizerResult.getTableResult() == null || CollectionUtils.isEmpty(recognizerResult.getTableResult().getTableList())) {
                        continue;
                    }
                    for (SmartDocumentRecognizerTableBlock table : recognizerResult.getTableResult().getTableList()) {
                        if (table == null || StringUtils.isBlank(table.getExcel())) {
                            continue;
                        }
                        // Only one temp file is held at a time: the previous one is deleted before
                        // the next is made, and the last one is deleted in finally.
                        if (tempFilePath != null) {
                            // 删除上一个表格的临时文件
                            FileUtil.del(tempFilePath);
                        }
                        // 1  base64 转为 excel 文件
                        tempFilePath = Files.createTempFile("ocr_smart_document_" + idworker.nextId(), ".xlsx");
                        Files.write(tempFilePath, Base64.getDecoder().decode(table.getExcel()));
                        // Pages after the first are read with headRowNumber(0), so every row is
                        // data. Page 1 and non-PDF files use the template class as head, so their
                        // first row is treated as the header.
                        if (pdfPageNumber != null && pdfPageNumber > 1) {
                            // 2 excel 文件转 List<T>，不读取表头
                            list.addAll(EasyExcel.read(tempFilePath.toString(), toBeReturnModel.getClass(), new PageReadListener<T>(rows -> {
                                // The listener only logs, and the rows come from doReadSync's
                                // return value.
                                log.debug("没有表头的Excel文件读取完成");
                            })).headRowNumber(0).sheet().doReadSync());
                        } else {
                            // 2 excel 文件转 List<T>，按表头读取
                            list.addAll(EasyExcel.read(tempFilePath.toString()).head(toBeReturnModel.getClass()).sheet().doReadSync());
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged, and the tables already read stay in the returned list.
            log.error(e.getMessage());
            e.printStackTrace();
        } finally {
            if (tempFilePath != null) {
                // 4 删除临时文件
                FileUtil.del(tempFilePath);
            }
        }
        return list;
    }

    /**
     * 识别印章
     *
     * @param url           文件图片的 oss url
     * @param imageBase64   文件 图片的 base64 编码
     * @param pdfPageNumber pdf文件 返回第几页数据
     * @param operateId     操作人id
     * @return 印章截图文件列表
     */
    public List<SysFileModel> getSealImage(String url, String imageBase64, Integer pdfPageNumber, Long operateId) {
        // Exactly one source is required here too.
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(imageBase64)) {
            throw new RuntimeException("url和imageBase64 二选一");
        }
        if (StringUtils.isBlank(url) && StringUtils.isBlank(imageBase64)) {
            throw new RuntimeException("url和imageBase64 均为空");
        }

        RecognizeSealRequest request = new RecognizeSealRequest();
        SealRequestBody body = new SealRequestBody();
        if (StringUtils.isNotBlank(url)) {
            body.withUrl(url);
        } else if (StringUtils.isNotBlank(imageBase64)) {
            body.withData(imageBase64);
        }

        //是否返回印章截图。
        body.withReturnSealImage(true);

        // Without a page number, the service gets no page selector.
        if (pdfPageNumber != null) {
            // pdf文件 第几页
            body.withPdfPageNumber(pdfPageNumber);
        }

        request.withBody(body);

        List<SysFileModel> list = new ArrayList<>();
        try {
            // Each seal with a non-blank image is uploaded, and blank entries are skipped.
            RecognizeSealResponse response = getClient().recognizeSeal(request);
            if (response != null && response.getResult() != null && !CollectionUtils.isEmpty(response.getResult().getSealList())) {
                // 挨个遍历印章列表 并且转换为印章截图文件
                for (SealList sealList : response.getResult().getSealList()) {
                    if (sealList == null || StringUtils.isBlank(sealList.getSealImage())) {
                        continue;
                    }
                    // 印章图片 base64编码
                    String sealImage = sealList.getSealImage();
                    // The snowflake id makes each seal's file name unique. The suffix is always
                    // ".jpg", whatever image data was returned.
                    String fileName = "ocr_seal_image_" + idworker.nextId();
                    // 保存图片用的 文件后缀
                    String suffix = ".jpg";
                    // 上传印章图片 并且返回印章图片 在表文件库的记录
                    SysFileModel sysFileModel = sealImageUpload(sealImage, fileName, suffix, operateId);
                    // A null record from the upload step is not added.
                    if (sysFileModel != null) {
                        list.add(sysFileModel);
                    }
                }
            }
        } catch (Exception e) {
            // An exception from one seal ends the loop, and seals uploaded before it stay in the
            // returned list.
            log.error(e.getMessage());
            e.printStackTrace();
        }

        return list;

    }


    /**
     * base64编码的印章图片 上传oss 并且 保存到 表文件库 并且返回印章图片在表文件库中的记录
     *
     * @param fileBase64 图片的base64
     * @param fileName   文件名称
     * @param suffix     保存图片用的 文件后缀
     * @param operateId  操作人id
     * @return 表文件库中的记录
     */
    private SysFileModel sealImageUpload(String fileBase64, String fileName, String suffix, Long operateId) throws IOException {
        // base64 转为byte[]
        byte[] fileBytes = Base64.getDecoder().decode(fileBase64);

        // 文件hash
        String filehash = String.valueOf(MD5.create().digestHex(fileBytes));

        // 判断文件是否存在
        SysFileModel existSysFile = fileService.getFileByHash(filehash);

        // The MD5 hex of the decoded bytes is used to skip duplicates: an identical seal image
        // returns the existing record, with no temp file, upload or insert.
        if (existSysFile != null) {
            log.info("上传文件 成功(hash值存在)！");
            return existSysFile;

        }
        // 1 byte[] 转为 File 文件
        // Create a temporary file
        Path tempFilePath = Files.createTempFile(fileName, suffix);
        // The try/finally removes the temp file whether the upload and insert succeed or throw.
        try {
        // Write byte array to the temporary file
        Files.write(tempFilePath, fileBytes);
        // This local file is the one whose length is recorded and whose contents are sent to OSS.
        File file = tempFilePath.toFile();//转换后得到文件

        // 文件名
        String ossFileName = FileUploadSimple.getNumberName(fileName + suffix);
        // 文件上传的 oss 相对路径
        String uploadDir = "ocr/ocr_seal_image/";
        // 文件上传的 oss 全路径
        String ossUrl = (uploadDir + ossFileName).replace("\\", "/");

        // The stored path is "ocr/ocr_seal_image/" plus the numbered name, with backslashes turned
        // into forward slashes. The record stores the name with suffix, the byte length as a
        // string, the dotted suffix, the hash and that path.
        SysFileModel sysFileModel = new SysFileModel();

        sysFileModel.setResource(FileResourceEnum.supervise_05.getValue());
        // 保存文件名称
        sysFileModel.setFileName(fileName + suffix);
        // 文件大小
        sysFileModel.setFileSize(String.valueOf(file.length()));
        // 文件后缀
        sysFileModel.setFileExt(suffix);
        // 文件hash
        sysFileModel.setFileHash(filehash);
        // 文件上传的 oss 路径
        sysFileModel.setOssUrl(ossUrl);

        // The upload runs before the insert, so a record is created only after OSS accepts the
        // object.
        log.debug("上传文件：{}", sysFileModel.getFileName());
        // 上传一个文件到OSS
        // 1 文件名称 文件名称;oss存储的名称
        // 2 文件对象  本地文件
        // 3  文件上传的oss 相对路径 ocr/ocr_seal_image/
        // 4 文件上传的oss 文件名称
        ossClientBean.OSSPutObject(ossFileName, file,
                uploadDir,
                ossFileName);

        // 2 上传完成后上传到表，
        sysFileModel = fileService.addSysFile(sysFileModel, operateId);
        // The record returned by addSysFile replaces the local one that was built before the
        // insert.
        return sysFileModel;
        } finally {
            // Delete the temporary file
            java.nio.file.Files.deleteIfExists(tempFilePath);
        }
    }
}
