/*
 * Serializable Lombok holder for a platform upload file; no fields declared.
 */
package cn.belrilia.modules.platform.sys.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 平台上传文件
 */
@Data
public class SysFile implements Serializable {
    private static final long serialVersionUID = 1L;
}
