/*
 * Builds a randomized connection descriptor for a host address and logs it to tblinfo. Openports
 * draws ports and a packet size, takes a protocol from protocal, formats the MAC of the interface
 * bound to that address, inserts seven string columns, then returns the descriptor; main passes
 * the first three arguments.
 */
package galmetix;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Date;
import java.util.Random;

public class GalmeTix {

    public static void main(String[] args) throws UnknownHostException, SocketException {
        System.out.println(Openports(InetAddress.getByName(args[0]),args[1],args[2]));
       }

    public static String Openports(InetAddress ip,String Url,String Process_Name)
   {
      // Math.random() is in [0,1), so the cast gives 8080 to 8999; dport is drawn the same way but
      // only returned, never stored.
      int sport= (int) (Math.random() * 920 + 8080);
      int dport= (int) (Math.random() * 920 + 8080);
      String protocol=protocal();
      // Ranges from 1 to 99999 and appears only in the returned string.
      int psize=(int) (Math.random() * 99999 + 1);
       // Any failure while connecting, looking up the interface or inserting is rethrown
       // unchecked, so no descriptor is returned.
       try{
			Connection con=Dbconn.conn();
            
                    NetworkInterface network = NetworkInterface.getByInetAddress(ip);
                    byte[] mac= network.getHardwareAddress();
                    // MAC address as dash-separated hex pairs
                    StringBuilder sb = new StringBuilder();
                    for (int ii = 0; ii < mac.length; ii++) 
                    {
                        // Each byte becomes two uppercase hex digits with a dash after all but the
                        // last, e.g. 0x0A,0x1B gives "0A-1B".
                        sb.append(String.format("%02X%s", mac[ii], (ii < mac.length - 1) ? "-" : ""));
                    }
                    
                    
       String query1="insert into tblinfo values(?,?,?,?,?,?,?)";
                         PreparedStatement pstmt1=con.prepareStatement(query1); 
                         pstmt1.setString(1, Url);
                         pstmt1.setString(2,String.valueOf(sport));
                         pstmt1.setString(3, ip.getHostAddress());
                         pstmt1.setString(4, protocol);
                         pstmt1.setString(5, Process_Name);
                         pstmt1.setString(6,new Date().toLocaleString());
                         pstmt1.setString(7,sb.toString());
                         pstmt1.executeUpdate();
       }
       catch(Exception e)
           {throw new RuntimeException(e);}
       // Gives a form like "8540:8123:TCP:500".
       return sport+":"+dport+":"+protocol+":"+psize;
   }
    
    
    
    
    
 
    public static String protocal()
{
    String msg = null;
    Random r = new Random();
    // Each value 0 to 3 has a case, so msg is never returned null.
    int no = r.nextInt(4);
    switch (no) {
        case 0:
            msg = "TCP";
           break;
        case 1:
            msg = "UDP";
            break;
        case 2:
            msg = "SSL";
            break;
        case 3:
            msg = "HTTP";
            break;
    }
    return msg;
}
}
