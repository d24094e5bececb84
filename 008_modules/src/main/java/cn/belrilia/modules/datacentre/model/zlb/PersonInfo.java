/*
 * Persisted personal information row of the zlb_person_info table, keyed by a string user id that
 * is mapped to the user_id column.
 */
package cn.belrilia.modules.datacentre.model.zlb;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 个人信息
 */
@Data
@Table(name = "zlb_person_info")
public class PersonInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 浙里办用户ID
     */
    @Id
    @Column(name = "user_id")
    private String userId;
}
