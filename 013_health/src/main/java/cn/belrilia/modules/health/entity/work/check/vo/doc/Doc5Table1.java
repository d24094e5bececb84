/*
 * Declares no fields other than serialVersionUID, so its instances carry no data.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;

import lombok.Data;

@Data
public class Doc5Table1 implements Serializable {

    private static final long serialVersionUID = 1L;
}
