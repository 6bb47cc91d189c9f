-- Creates what the program uses; run as the postgres superuser with psql. Safe to run again.
DO $$
BEGIN
	IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'arenaDbUser') THEN
		CREATE ROLE "arenaDbUser" LOGIN PASSWORD 'DB_PASSWORD_PLACEHOLDER';
	END IF;
END
$$;

SELECT 'CREATE DATABASE ecview OWNER "arenaDbUser"'
WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = 'ecview')\gexec

\connect ecview
CREATE SCHEMA IF NOT EXISTS networkmanager AUTHORIZATION "arenaDbUser";
SET ROLE "arenaDbUser";
CREATE TABLE IF NOT EXISTS networkmanager.nt_cm_category (
	id bigint PRIMARY KEY,
	nf_parent_id bigint,
	nf_type integer,
	nf_relation_string varchar(255)
);
