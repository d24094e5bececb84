package cn.belrilia.modules.health.supervise.home.entity;

import jakarta.persistence.Id;
import java.io.Serializable;
import lombok.Data;

/** Entity of HomeDataMapper, whose queries are all its own: tk.mybatis needs one column to build the generic ones. */
@Data
public class HomeData implements Serializable {
    @Id
    private Long id;
}
