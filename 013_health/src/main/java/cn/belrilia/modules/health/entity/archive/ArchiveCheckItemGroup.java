package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "archive_check_item_group")
public class ArchiveCheckItemGroup implements Serializable {
}
