-- Tables of the database vk7000db that the Utilities read and write
-- (UserDaoImplPostgreSql, RpcAuthDaoImplPostgreSql, DBTableDefine).

CREATE TABLE users (
	userid     integer PRIMARY KEY,
	username   varchar(100),
	password   varchar(255),
	privilege  integer,
	createtime timestamp DEFAULT now()
);

-- row 1 is the administrator, with the default password until it is set
INSERT INTO users (userid, username, password, privilege) VALUES (1, 'administrator', 'password', 1);

CREATE TABLE rpc_auth (
	username   varchar(100),
	auth_token varchar(100)
);
