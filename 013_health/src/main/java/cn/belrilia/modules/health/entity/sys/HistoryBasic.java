package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "history_basic")
public class HistoryBasic implements Serializable {
}
