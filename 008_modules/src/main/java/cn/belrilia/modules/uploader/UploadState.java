package cn.belrilia.modules.uploader;

/**
 * 文件上传状态
 */
public enum UploadState {
}
