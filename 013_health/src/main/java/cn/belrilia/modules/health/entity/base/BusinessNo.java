/*
 * Holds a business_no row pairing a cid, a business string and a day string with an Integer number
 * and a creation time; @Data supplies the accessors.
 */
package cn.belrilia.modules.health.entity.base;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "business_no")
public class BusinessNo implements Serializable {
    @Column(name = "create_time")
    private Date createTime;
    private Long cid;
    private String business;
    /**
     * The day is a String, not a Date, so its format is whatever callers write.
     */
    private String day;
    private Integer no;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private static final long serialVersionUID = 1L;
}
