#!/bin/sh
# Stand-in for the install folder's script that changes a database account's password on the
# local PostgreSQL server. Arguments as the Utilities pass them: install folder (in quotes),
# user name, new password, server IP, server port. It connects over the local socket as the
# operating-system user, who has a superuser role (stubs/setup-utilities.sh makes it).
echo "ALTER USER :\"user\" WITH PASSWORD :'password';" |
	psql -X -q -v ON_ERROR_STOP=1 -v user="$2" -v password="$3" -p "$5" -d postgres
