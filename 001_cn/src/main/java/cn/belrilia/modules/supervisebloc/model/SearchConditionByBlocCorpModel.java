/*
 * Serializable data class, with accessors from Lombok, that declares no properties beyond its
 * serial version id.
 */
package cn.belrilia.modules.supervisebloc.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 集团企业查询条件
 */
@Data
public class SearchConditionByBlocCorpModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
