/*
 * Combines a unit's basic details, its software details and its parent unit's id and name. The
 * fields are package-private, but @Data still generates public accessors for them.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;

import lombok.Data;

/**
 * co单位信息
 *
 */
@Data
public class CorpModel implements Serializable
{
    private static final long serialVersionUID = -4705452898538468190L;

    /**
     * 单位信息
     */
    CorpInfoModel corpInfo;
    /**
     * 单位软件信息
     */
    CorpSoftModel corpSoft;
    /**
     * 父级单位Id
     */
    Long parentId;
    /**
     * 父级单位名称
     */
    String parentName;
}
