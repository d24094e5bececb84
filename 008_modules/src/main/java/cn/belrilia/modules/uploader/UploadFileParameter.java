/*
 * Holds everything needed to save one uploaded file: the request, the multipart part, target
 * directories and facts about the stored file such as extension, size, hash, source and client IP.
 * Lombok @Data supplies getters and setters, so fields are filled step by step after construction.
 */
package cn.belrilia.modules.uploader;

import jakarta.servlet.http.HttpServletRequest;

import java.io.File;

import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

/**
 * 保存文件参数定义
 */
@Data
public class UploadFileParameter {

    /** 文件路径分隔符 */
    public static final String FILE_PATH_SEP = System.getProperty("file.separator");
    /** 默认的文件上传目录 */
    public static final String FILE_PATH = "upload" + FILE_PATH_SEP;

    /** 文件上传目录 */
    private String uploadDir;
    private String ossUrl;
    private String ossDir;

    private String realPath;
    /** 文件上传状态 */
    private UploadState uploadState;
    /** 上传文件request对象*/
    private HttpServletRequest request;
    /** 上传文件的表单对象 */
    private MultipartFile multipartFile;
    private String fileName;
    private String originalFilename;
    private String fileDescription;
    /** 保存的文件对象 */
    private File file;
    /** 文件扩展名 */
    private String fileExt;
    /** 文件类型 */
    private Integer type;

    private Long filesize;
    /** 文件hash值 */
    private String hashCode;
    /**
     * 文件来源 web admin... 参照 FileResourceEnum
     */
    private Integer fileResource;
    /** 上传文件的IP地址*/
    private String ip;

    /**
     * Sets only the request, directories and source; every other field stays null until set.
     * fileResource is meant to hold a FileResourceEnum value but is not checked against it.
     */
    public UploadFileParameter(HttpServletRequest request, String uploadDir, String realPath, Integer fileResource){
        this.request = request;
        this.uploadDir = uploadDir;
        this.realPath = realPath;
        this.fileResource = fileResource;
    }

    public UploadFileParameter(){
    }

    /**
     * Builds a relative folder with a trailing separator so a file name can be appended; for CERT
     * with "/" as separator this gives "upload/cert/".
     */
    public static String getUploadFilePath(UploadFilePathEnum f) {
        return FILE_PATH + f.getPath() + FILE_PATH_SEP;
    }
}
