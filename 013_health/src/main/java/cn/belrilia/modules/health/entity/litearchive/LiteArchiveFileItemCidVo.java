/*
 * Subclass of the file item that adds only its own serialVersionUID, so it carries exactly the
 * inherited fields, cid included.
 */
package cn.belrilia.modules.health.entity.litearchive;

import java.io.Serializable;

import lombok.Data;

/**
 * 文件项接收对象，包含 cid
 */
@Data
public class LiteArchiveFileItemCidVo extends LiteArchiveFileItem implements Serializable {

    private static final long serialVersionUID = 6790237779032647975L;

}
