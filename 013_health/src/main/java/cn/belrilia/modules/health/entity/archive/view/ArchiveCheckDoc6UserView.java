/*
 * Maps rows of archive_check_doc6_user_view, tying a document check and check item to a parameter
 * value, two counts and a qualified flag. It declares no serialVersionUID, so its serialized form
 * uses the JVM-computed default and changes whenever its fields change.
 */
package cn.belrilia.modules.health.entity.archive.view;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "archive_check_doc6_user_view")
public class ArchiveCheckDoc6UserView implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "doc_check_id")
    private Long docCheckId;
    @Column(name = "doc_check_item_id")
    private Long docCheckItemId;
    @Column(name = "doc_param_value")
    private String docParamValue;
    @Column(name = "doc_check_qualified_count")
    private Integer docCheckQualifiedCount;
    @Column(name = "doc_check_result_count")
    private Integer docCheckResultCount;
    /**
     * Boxed, so null stays distinct from false.
     */
    @Column(name = "doc_check_result_qualified")
    private Boolean docCheckResultQualified;
}
