/*
 * Maps a scene_inspection_table_features row holding a name, a system-bring flag, a group id and a
 * parent id for a cid, with accessors generated by Lombok @Data.
 */
package cn.belrilia.modules.health.entity.work.scene;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "scene_inspection_table_features")
public class SceneInspectionTableFeatures implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    private String name;

    /**
     * Wrapper Boolean, so an unset value reads as null and unboxing it in a condition throws
     * NullPointerException. Lombok names the accessors getIsSystemBring and setIsSystemBring.
     */
    @Column(name = "is_system_bring")
    private Boolean isSystemBring;

    @Column(name = "group_id")
    private Long groupId;

    @Column(name = "parent_id")
    private Long parentId;

    @Column(name = "is_valid")
    private Boolean isValid;
}
