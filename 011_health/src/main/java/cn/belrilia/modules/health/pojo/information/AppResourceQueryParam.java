/*
 * Paging values page and rows, both held as Long.
 */
package cn.belrilia.modules.health.pojo.information;

import java.io.Serializable;
import lombok.Data;

@Data
public class AppResourceQueryParam implements Serializable {
    private Long page;
    private Long rows;
}
