#!/bin/bash
# Installs (Debian packages) and starts what the programs need beside them: MariaDB, Redis, ZooKeeper,
# and creates the empty databases that the settings name. Safe to run again.
set -e
need=""
command -v mysqld >/dev/null 2>&1 || need="$need mariadb-server"
command -v redis-server >/dev/null 2>&1 || need="$need redis-server"
[ -x /usr/share/zookeeper/bin/zkServer.sh ] || need="$need zookeeper"
if [ -n "$need" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need >/dev/null
fi
if ! mysqladmin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe >/dev/null 2>&1 &)
  for i in $(seq 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
# Redis keeps no dump file (none in the work tree, where it would otherwise write from the current folder)
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --dir /tmp --save '' >/dev/null
if ! (exec 3<>/dev/tcp/127.0.0.1/2181) 2>/dev/null; then
  mkdir -p /var/lib/zookeeper
  ZOO_LOG_DIR=/tmp /usr/share/zookeeper/bin/zkServer.sh start /etc/zookeeper/conf/zoo.cfg >/dev/null 2>&1 || true
  for i in $(seq 30); do (exec 3<>/dev/tcp/127.0.0.1/2181) 2>/dev/null && break; sleep 1; done
fi
# databases and the account the settings use
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS belrilia_dc DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS belrilia_hse DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'belrilia'@'localhost' IDENTIFIED BY 'belrilia';
CREATE USER IF NOT EXISTS 'belrilia'@'127.0.0.1' IDENTIFIED BY 'belrilia';
GRANT ALL ON *.* TO 'belrilia'@'localhost';
GRANT ALL ON *.* TO 'belrilia'@'127.0.0.1';
SQL
# tables the programs' jobs use (CREATE TABLE IF NOT EXISTS: safe to load again)
mysql -uroot belrilia_dc < "$(dirname "$0")/../009_modules/src/main/resources/db/schema.sql"
mysql -uroot belrilia_hse < "$(dirname "$0")/../003_belrilia/src/main/resources/db/schema.sql"
mysql -uroot belrilia_hse < "$(dirname "$0")/../007_belrilia/src/main/resources/db/schema.sql"
mysql -uroot belrilia_hse < "$(dirname "$0")/../004_belrilia/src/main/resources/db/schema.sql"
mysql -uroot belrilia_hse < "$(dirname "$0")/../002_belrilia/src/main/resources/db/schema.sql"
mysql -uroot belrilia_hse < "$(dirname "$0")/../006_belrilia/src/main/resources/db/schema.sql"
echo "services up: mariadb, redis, zookeeper"
