/*
 * Maps a row of wm_base_content, linking a baseId to a ctypeId with a Long signType under a cid.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "wm_base_content")
public class WmBaseContent implements Serializable {
    @Column(name = "base_id")
    private Long baseId;
    private Long cid;
    /**
     * signType is also a column of wm_base, and this class does not keep the two in step.
     */
    @Column(name = "sign_type")
    private Long signType;
    @Column(name = "ctype_id")
    private Long ctypeId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private static final long serialVersionUID = 1L;
}
