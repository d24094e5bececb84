/*
 * Holds two Byte codes, type and status; AdminNotebookTypeEnum.getName can turn a type code into a
 * name.
 */
package cn.belrilia.modules.platform.entity.admin;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdminNotebook implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 问题类型
     */
    private Byte type;

    /**
     * 问题状态
     */
    private Byte status;
}
