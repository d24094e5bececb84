/*
 * Maps a row of wm_content_type: a cid-scoped content text with an Integer type. No
 * serialVersionUID is declared, so Java derives one from the class shape.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "wm_content_type")
public class WmContentType implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    private String content;
    private Integer type;
}
