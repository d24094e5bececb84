/*
 * Row of dic_value holding one labelled value of a dictionary type, placed in a tree through pid,
 * level, path and isLeaf, with a status, a remark and creator and updater audit fields.
 */
package cn.belrilia.modules.health.supervise.entity.sys.dic;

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
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long typeId;
    /**
     * Parent value id; the same tree position is also kept in level and path, so the three must be
     * changed together.
     */
    private Long pid;
    private String valueLabel;
    private String value;
    private Integer level;
    private String path;
    private Integer status;
    private Boolean isLeaf;
    private String remark;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
