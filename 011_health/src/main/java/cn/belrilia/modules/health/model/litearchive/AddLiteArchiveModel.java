/*
 * Lombok's @Data generates the accessors, equals, hashCode and toString for this request object
 * that adds a simple archive.
 */
package cn.belrilia.modules.health.model.litearchive;

import java.io.Serializable;

import lombok.Data;

/**
* @Description 添加简易档案请求对象
*/
@Data
public class AddLiteArchiveModel implements Serializable {

	/**
	* 档案ID
	*/
    private Long id;

    private Long cid;

    /**
     * These Long fields have no defaults, so any value the caller leaves unset stays null rather
     * than zero.
     */
    private Long currarchive2;

    private Long currarchive3;

    private Long currarchive4;
    
}
