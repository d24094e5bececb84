/*
 * Holds an Android and an iOS download link in a serializable Lombok bean whose generated
 * accessors, equals and hashCode cover both strings.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description 同步app更新链接model
 */

@Data
@ToString
@EqualsAndHashCode
public class SyncAppUrlModel implements Serializable {


    /**
     * The check is made per class, so sharing this number with other models has no effect.
     */
    private static final long serialVersionUID = 3370294503456866074L;

    /**
     * android app更新下载地址
     */
    private String androidAppUrl;

    /**
     * ios app更新下载地址
     */
    private String iosAppUrl;

}
