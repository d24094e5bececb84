/*
 * Maps archive_check_item_group, holding a generated id, an isValid flag and a doc type, with each
 * column named explicitly through @Column.
 */
package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "archive_check_item_group")
public class ArchiveCheckItemGroup implements Serializable {
    /**
     * IDENTITY lets the database assign the id on insert, and the generator names a select that
     * keeps the rightmost 19 characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "doc_type")
    private Byte docType;
}
