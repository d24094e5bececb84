/*
 * Row of table dic_value: a value and valueLabel under a typeId, with pid, level, path, isLeaf and
 * status columns, a remark, and audit fields recording who created and updated the row and when.
 */
package cn.belrilia.modules.health.entity.sys.dic;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "dic_value")
public class DicValue implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "type_id")
    private Long typeId;
    private Long pid;
    @Column(name = "value_label")
    private String valueLabel;
    private String value;
    private Integer level;
    /**
     * pid, level, path and isLeaf are independent columns. The class does not keep them
     * consistent, so writing one leaves the others unchanged.
     */
    private String path;
    private Integer status;
    @Column(name = "is_leaf")
    private Boolean isLeaf;
    private String remark;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "update_date")
    private Date updateDate;
}
