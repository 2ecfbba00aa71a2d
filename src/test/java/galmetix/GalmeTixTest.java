/*
 * Tests GalmeTix by running main with a real interface address and capturing what it prints to
 * standard output. The printed line is checked against LINE and then against the tblinfo row
 * stored under a unique Url. Other tests check that the loopback address throws and leaves no row,
 * and that protocal returns one of four protocol names.
 */
package galmetix;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.HexFormat;
import org.junit.Test;

public class GalmeTixTest {

    // sport and dport in 8080 to 8999, a protocol, a size in 1 to 99999
    static final String LINE="(80[89]\\d|8[1-9]\\d\\d):(80[89]\\d|8[1-9]\\d\\d):(TCP|UDP|SSL|HTTP):[1-9]\\d{0,4}";

    static ResultSet row(String Url) throws Exception
   {
      PreparedStatement pstmt=Dbconn.conn().prepareStatement("select * from tblinfo where Url=?");
      pstmt.setString(1, Url);
      return pstmt.executeQuery();
   }

    @Test
    public void mainRecordsConnection() throws Exception
   {
      NetworkInterface network=null;
      // Takes the first interface that has a hardware address and at least one bound address, so
      // its MAC can be compared with the stored row.
      for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
          if (network==null && n.getHardwareAddress()!=null && n.getInetAddresses().hasMoreElements())
              network=n;
      String ip=network.getInetAddresses().nextElement().getHostAddress();
      // The nanoTime suffix makes the Url unique per run, so row finds only this test's record.
      String Url="http://test/"+System.nanoTime();
      PrintStream out=System.out;
      ByteArrayOutputStream buf=new ByteArrayOutputStream();
      System.setOut(new PrintStream(buf));
      GalmeTix.main(new String[]{ip,Url,"java"});
      System.setOut(out);
      String text=buf.toString().trim();
      assertTrue(text, text.matches(LINE));
      // Splitting on colons gives sport in line[0] and the protocol in line[2].
      String[] line=text.split(":");
      ResultSet rs=row(Url);
      assertTrue(rs.next());
      assertEquals(line[0], rs.getString(2));
      assertEquals(ip, rs.getString(3));
      assertEquals(line[2], rs.getString(4));
      assertEquals("java", rs.getString(5));
      // Column 7 must hold the MAC as upper-case hex bytes joined by hyphens.
      assertEquals(HexFormat.ofDelimiter("-").withUpperCase().formatHex(network.getHardwareAddress()), rs.getString(7));
   }

    @Test
    public void loopbackStoresNoRow() throws Exception
   {
      String Url="http://test/"+System.nanoTime();
      try {
          GalmeTix.Openports(InetAddress.getLoopbackAddress(),Url,"java");
          fail("no error");
      } catch (RuntimeException e) {
          // Any RuntimeException passes only if no row was written for this Url.
          assertFalse(row(Url).next());
      }
   }

    @Test
    public void protocalNeverNull()
   {
      for (int i = 0; i < 300; i++)
          assertTrue(String.valueOf(GalmeTix.protocal()).matches("TCP|UDP|SSL|HTTP"));
   }
}
