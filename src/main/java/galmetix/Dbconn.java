/*
 * Opens a new JDBC connection to the local galmetix MariaDB database on each call.
 */
package galmetix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Dbconn {

    public static Connection conn() throws SQLException
   {
      return DriverManager.getConnection("jdbc:mariadb://localhost:3306/galmetix","root","");
   }
}
