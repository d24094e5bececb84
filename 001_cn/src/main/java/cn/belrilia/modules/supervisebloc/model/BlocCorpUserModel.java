/*
 * Serializable data class, with accessors from Lombok, that declares no properties beyond its
 * serial version id.
 */
package cn.belrilia.modules.supervisebloc.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 集团邀请用户
 */
@Data
public class BlocCorpUserModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
