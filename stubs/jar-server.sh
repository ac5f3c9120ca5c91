#!/usr/bin/env bash
# Stand-in for the maker's jar server, which can't be had: its mounted folder and its web side.
#   stubs/jar-server.sh layout DIR [VERSION]  lays out the server folder DIR from the compiled classes
#                                             (target/classes) and the specs files; VERSION is the version
#                                             the server publishes (default: the one in DordaLioVersionID)
#   stubs/jar-server.sh serve DIR PORT        serves DIR over HTTP on 127.0.0.1:PORT (Python's http.server)
# The program finds the folder through -Deconlab.serverUnixLink=DIR and the web side through
# -Dfwgeneral.fwUnixLink=http://127.0.0.1:PORT.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
case "${1:-}" in
layout)
	dir=$2
	version=${3:-$(grep -o '[0-9]\{6,\}' "$top/src/main/java/dordalio/DordaLioVersionID.java")}
	app="$dir/JarServerDirectory/DordaLioApp"
	web="$dir/EconLab/DordaLio"
	mkdir -p "$app/AuxDir" "$web"
	jar --create --file "$app/DordaLioApp.jar" --main-class dordalio.DordaLioApp -C "$top/target/classes" .
	echo "$version" > "$app/DordaLioVersionID.txt"
	cp "$top"/src/main/resources/Lab*Specs.txt "$app/AuxDir/"
	cp "$app/DordaLioApp.jar" "$web/EconLabDordaLioApp.jar"
	jar --create --file "$web/EconLabDordaLioInstallSetupApp.jar" --main-class dordalio.EconLabInstallSetup -C "$top/target/classes" .
	;;
serve)
	exec python3 -m http.server --bind 127.0.0.1 --directory "$2" "$3"
	;;
*)
	echo "usage: $0 layout DIR [VERSION] | serve DIR PORT" >&2
	exit 2
	;;
esac
