/*
 * Maps a scene_inspection_table_item_device row that ties a device's model, name, number, count
 * and place to a tableId, with a result string and a validity flag.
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
@Table(name = "scene_inspection_table_item_device")
public class SceneInspectionTableItemDevice implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "table_id")
    private Long tableId;

    private String result;

    @Column(name = "device_model")
    private String deviceModel;

    @Column(name = "device_name")
    private String deviceName;

    /**
     * deviceNo is a String and deviceNumber below is an Integer, and they map to separate columns,
     * device_no and device_number.
     */
    @Column(name = "device_no")
    private String deviceNo;

    @Column(name = "device_number")
    private Integer deviceNumber;

    @Column(name = "device_place")
    private String devicePlace;

    /**
     * Lombok generates getIsValid and setIsValid for this wrapper Boolean, and null means unset.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
}
