/*
 * Maps information_keyword rows, each tying one keyword string to an information id, with a
 * validity flag and create and update author and date. Nothing in this class stops two rows
 * holding the same informationId and keyword.
 */
package cn.belrilia.modules.health.entity.information;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "information_keyword")
public class InformationKeyword implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "information_id")
    private Long informationId;
    private String keyword;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
