/*
 * Holds one table-of-contents row of a law standard, mapped to table l_07_law_standard_3_content,
 * with one field per column behind plain getters and setters. String setters trim their input, and
 * hasSubContent is extra state kept only in memory, with no column of its own.
 */
package cn.belrilia.modules.health.entity.standard;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

/**
 * 《3. CONTENT（目次）》
 */
@Table(name = "l_07_law_standard_3_content")
public class L07LawStandard3Content implements Serializable {

    /**
     * ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    /**
     * ID(L_07_Law_Standard)
     */
     @Column(name = "ID_law_standard")
    private Integer idLawStandard;

    /**
     * 内容列表
     */
     @Column(name = "Content_list")
    private String contentList;

    /**
     * 是否富文本
     */
     @Column(name = "Remark_rich_text")
    private Byte remarkRichText;

    /**
     * 内容
     */
     @Column(name = "Content_text")
    private String contentText;


    /**
     * Not mapped to a column, so its value is never read from or written to the table, and it
     * starts as false on every new object. The JPA Transient annotation is not the Java transient
     * keyword, so Java serialization still writes this field.
     */
    @Transient
    private Boolean hasSubContent = false;

    public Boolean getHasSubContent() {
        return hasSubContent;
    }

    public void setHasSubContent(Boolean hasSubContent) {
        this.hasSubContent = hasSubContent;
    }

    private static final long serialVersionUID = 1L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdLawStandard() {
        return idLawStandard;
    }

    public void setIdLawStandard(Integer idLawStandard) {
        this.idLawStandard = idLawStandard;
    }

    public String getContentList() {
        return contentList;
    }

    public void setContentList(String contentList) {
        // Trims whitespace at both ends before storing, so "  1.2 Scope " is kept as "1.2 Scope";
        // null stays null.
        this.contentList = contentList == null ? null : contentList.trim();
    }

    public Byte getRemarkRichText() {
        return remarkRichText;
    }

    public void setRemarkRichText(Byte remarkRichText) {
        this.remarkRichText = remarkRichText;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText == null ? null : contentText.trim();
    }
}
