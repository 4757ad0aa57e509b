#!/bin/bash
# Prepares a local try of the Utilities (stand-in for the product's installer):
# - PostgreSQL: starts the local server, makes the database account and the database vk7000db,
#   loads src/main/resources/vk7000db.sql and sets the administrator's password;
# - HOME/install: the install folder with the service's wrapper configuration and the password
#   script (stubs/install);
# - HOME/prefs: the Java preferences the Utilities and the service stand-in read (-DprefPath=HOME/prefs).
# Usage: stubs/setup-utilities.sh HOME [HTTPS_PORT [DB_USER [DB_PASSWORD [ADMIN_PASSWORD]]]]
# Runs as root (or with sudo); the Java step uses $CLASSPATH when set, else the Maven build.
set -e
cd "$(dirname "$0")/.."
home=$(realpath -m "$1")
https_port=${2:-8443}
db_user=${3:-utilities}
db_password=${4:-utilities1}
admin_password=${5:-admin1234}
db_port=5432
dev_port=9090

as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi; }

read -r version cluster status < <(pg_lsclusters -h | awk 'NR==1 {print $1, $2, $4}')
[ "$status" = online ] || pg_ctlcluster "$version" "$cluster" start

as_postgres psql -X -q -v ON_ERROR_STOP=1 -v osuser="$(id -un)" -v user="$db_user" -v password="$db_password" -d postgres <<'SQL'
SET client_min_messages = warning;
SELECT format('CREATE ROLE %I SUPERUSER LOGIN', :'osuser')
	WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = :'osuser') \gexec
DROP DATABASE IF EXISTS vk7000db WITH (FORCE);
DROP ROLE IF EXISTS :"user";
CREATE ROLE :"user" LOGIN PASSWORD :'password';
CREATE DATABASE vk7000db OWNER :"user";
SQL
export PGPASSWORD="$db_password"
psql -X -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -p "$db_port" -U "$db_user" -d vk7000db -f src/main/resources/vk7000db.sql
echo "UPDATE users SET password = :'admin' WHERE userid = 1;" |
	psql -X -q -v ON_ERROR_STOP=1 -v admin="$admin_password" -h 127.0.0.1 -p "$db_port" -U "$db_user" -d vk7000db

rm -rf "$home/install" "$home/prefs"
mkdir -p "$home/install/Service/conf"
cp -r stubs/install/. "$home/install/"
printf 'wrapper.java.additional.1=-Dport.https=%s\n' "$https_port" > "$home/install/Service/conf/wrapper.tomcat.linux.conf"

if [ -z "$CLASSPATH" ]; then
	mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
	export CLASSPATH="target/classes:$(cat target/cp.txt)"
fi
java -DprefPath="$home/prefs" standin.SetupPreferences "$home/install" "$https_port" "$dev_port" "$db_port" "$db_user" "$db_password"
echo "Set up in $home: start with -DprefPath=$home/prefs"
